/*
 * BroadcastViewModelFactory holds sixteen javax.inject Providers and builds a BroadcastViewModel
 * from them on demand. The constructor only stores the providers, so nothing is resolved until
 * get() runs. Each get() call pulls one value from every provider and passes them positionally to
 * the BroadcastViewModel constructor, so the order of the arguments in get() must match that
 * constructor's parameter order. The static create method is a shorthand that wraps the same
 * sixteen providers in a new factory for use as a Dagger Factory.
 */
package io.wondrous.sns.broadcast;

import dagger.internal.Factory;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.battles.BattleEndTimeResolver;
import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.data.BattlesRepository;
import io.wondrous.sns.data.BouncerRepository;
import io.wondrous.sns.data.BroadcastRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.MetadataRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.VideoGuestRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.util.Clock;

import javax.inject.Provider;

/**
 * Implements Dagger's Factory, so callers treat it as a Provider of BroadcastViewModel. Whether
 * repeated get() calls share dependency instances depends on how each provider is bound, not on
 * this class.
 */
public final class BroadcastViewModelFactory implements Factory<BroadcastViewModel> {
  private final Provider<BroadcastRepository> broadcastRepository;

  /**
   * Despite its name, this supplies the BaseHostAppConfig argument, which is second in the view
   * model's constructor.
   */
  private final Provider<BaseHostAppConfig> broadcastManager;

  private final Provider<EventListenerAdapter> sessionManager;

  private final Provider<ProfileRepository> profileRepository;

  private final Provider<GiftsRepository> giftsRepository;

  private final Provider<VideoRepository> videoRepository;

  private final Provider<BouncerRepository> bouncerRepository;

  private final Provider<VideoGuestRepository> videoGuestRepository;

  private final Provider<FollowRepository> followRepository;

  private final Provider<RxTransformer> rxTransformer;

  private final Provider<MetadataRepository> metadataRepository;

  private final Provider<BattlesRepository> battlesRepository;

  private final Provider<ConfigRepository> configRepository;

  private final Provider<SnsProfileRepository> snsProfileRepository;

  private final Provider<BattleEndTimeResolver> battleEndTimeResolver;

  /**
   * Supplies the Clock argument, which is the last one passed to BroadcastViewModel.
   */
  private final Provider<Clock> helper;

  /**
   * Only stores the references and calls no provider here, so building the factory is cheap and
   * never fails on a missing dependency. Any failure would surface later, in get().
   */
  public BroadcastViewModelFactory(
      Provider<BroadcastRepository> broadcastRepository,
      Provider<BaseHostAppConfig> broadcastManager,
      Provider<EventListenerAdapter> sessionManager,
      Provider<ProfileRepository> profileRepository,
      Provider<GiftsRepository> giftsRepository,
      Provider<VideoRepository> videoRepository,
      Provider<BouncerRepository> bouncerRepository,
      Provider<VideoGuestRepository> videoGuestRepository,
      Provider<FollowRepository> followRepository,
      Provider<RxTransformer> rxTransformer,
      Provider<MetadataRepository> metadataRepository,
      Provider<BattlesRepository> battlesRepository,
      Provider<ConfigRepository> configRepository,
      Provider<SnsProfileRepository> snsProfileRepository,
      Provider<BattleEndTimeResolver> battleEndTimeResolver,
      Provider<Clock> helper) {

    this.broadcastRepository = broadcastRepository;
    this.broadcastManager = broadcastManager;
    this.sessionManager = sessionManager;
    this.profileRepository = profileRepository;
    this.giftsRepository = giftsRepository;
    this.videoRepository = videoRepository;
    this.bouncerRepository = bouncerRepository;
    this.videoGuestRepository = videoGuestRepository;
    this.followRepository = followRepository;
    this.rxTransformer = rxTransformer;
    this.metadataRepository = metadataRepository;
    this.battlesRepository = battlesRepository;
    this.configRepository = configRepository;
    this.snsProfileRepository = snsProfileRepository;
    this.battleEndTimeResolver = battleEndTimeResolver;
    this.helper = helper;
  }

  @Override
  public BroadcastViewModel get() {
    // Builds a new BroadcastViewModel on every call and never caches it, so the caller decides its
    // lifetime. The providers are read left to right. If any provider throws, no view model is
    // built and the exception reaches the caller.
    return
        new BroadcastViewModel(
            broadcastRepository.get(),
            broadcastManager.get(),
            sessionManager.get(),
            profileRepository.get(),
            giftsRepository.get(),
            videoRepository.get(),
            bouncerRepository.get(),
            videoGuestRepository.get(),
            followRepository.get(),
            rxTransformer.get(),
            metadataRepository.get(),
            battlesRepository.get(),
            configRepository.get(),
            snsProfileRepository.get(),
            battleEndTimeResolver.get(),
            helper.get());
  }

  /**
   * Static entry point that returns the factory typed as Factory<BroadcastViewModel>. It takes the
   * same providers in the same order as the constructor and passes them on unchanged.
   */
  public static Factory<BroadcastViewModel> create(
      Provider<BroadcastRepository> broadcastRepositoryProvider,
      Provider<BaseHostAppConfig> broadcastManagerProvider,
      Provider<EventListenerAdapter> sessionManagerProvider,
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<GiftsRepository> giftsRepositoryProvider,
      Provider<VideoRepository> videoRepositoryProvider,
      Provider<BouncerRepository> bouncerRepositoryProvider,
      Provider<VideoGuestRepository> videoGuestRepositoryProvider,
      Provider<FollowRepository> followRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<MetadataRepository> metadataRepositoryProvider,
      Provider<BattlesRepository> battlesRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<SnsProfileRepository> snsProfileRepositoryProvider,
      Provider<BattleEndTimeResolver> battleEndTimeResolverProvider,
      Provider<Clock> helperProvider) {
    return new BroadcastViewModelFactory(
        broadcastRepositoryProvider,
        broadcastManagerProvider,
        sessionManagerProvider,
        profileRepositoryProvider,
        giftsRepositoryProvider,
        videoRepositoryProvider,
        bouncerRepositoryProvider,
        videoGuestRepositoryProvider,
        followRepositoryProvider,
        rxTransformerProvider,
        metadataRepositoryProvider,
        battlesRepositoryProvider,
        configRepositoryProvider,
        snsProfileRepositoryProvider,
        battleEndTimeResolverProvider,
        helperProvider);
  }
}
