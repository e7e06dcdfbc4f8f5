/*
 * Dagger factory for MiniProfileViewModel. It keeps one Provider per constructor dependency. On
 * each get call it asks every provider for an instance and passes them on in constructor order, so
 * every call builds a new view model. The static create method wraps the same providers in a new
 * factory.
 */
package io.wondrous.sns.miniprofile;

import dagger.internal.Factory;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.data.BouncerRepository;
import io.wondrous.sns.data.ChatRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.util.Clock;

import javax.inject.Provider;

public final class MiniProfileViewModel_Factory implements Factory<MiniProfileViewModel> {
  /**
   * One provider per view model constructor parameter; none is asked for an instance until get
   * runs.
   */
  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<BouncerRepository> bouncerRepositoryProvider;

  private final Provider<VideoRepository> videoRepositoryProvider;

  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<SnsProfileRepository> snsProfileRepositoryProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  /**
   * Supplies the BaseHostAppConfig that the view model receives as profileMapper and uses to map
   * mini profiles into DisplayInfo.
   */
  private final Provider<BaseHostAppConfig> profileMapperProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  /**
   * Only stores the providers, so creating the factory creates none of the dependencies.
   */
  public MiniProfileViewModel_Factory(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<BouncerRepository> bouncerRepositoryProvider,
      Provider<VideoRepository> videoRepositoryProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<SnsProfileRepository> snsProfileRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<BaseHostAppConfig> profileMapperProvider,
      Provider<Clock> clockProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.bouncerRepositoryProvider = bouncerRepositoryProvider;
    this.videoRepositoryProvider = videoRepositoryProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.snsProfileRepositoryProvider = snsProfileRepositoryProvider;
    this.rxTransformerProvider = rxTransformerProvider;
    this.profileMapperProvider = profileMapperProvider;
    this.clockProvider = clockProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public MiniProfileViewModel get() {
    return new MiniProfileViewModel(
        profileRepositoryProvider.get(),
        bouncerRepositoryProvider.get(),
        videoRepositoryProvider.get(),
        chatRepositoryProvider.get(),
        snsProfileRepositoryProvider.get(),
        rxTransformerProvider.get(),
        profileMapperProvider.get(),
        clockProvider.get(),
        configRepositoryProvider.get());
  }

  /**
   * Takes the same providers as the constructor and returns the factory typed as Factory.
   */
  public static Factory<MiniProfileViewModel> create(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<BouncerRepository> bouncerRepositoryProvider,
      Provider<VideoRepository> videoRepositoryProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<SnsProfileRepository> snsProfileRepositoryProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<BaseHostAppConfig> profileMapperProvider,
      Provider<Clock> clockProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    return new MiniProfileViewModel_Factory(
        profileRepositoryProvider,
        bouncerRepositoryProvider,
        videoRepositoryProvider,
        chatRepositoryProvider,
        snsProfileRepositoryProvider,
        rxTransformerProvider,
        profileMapperProvider,
        clockProvider,
        configRepositoryProvider);
  }
}
