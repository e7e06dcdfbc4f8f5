/*
 * Dagger factory that builds TreasureDropViewModel from seven providers, one for each constructor
 * argument. The fields keep the providers, and get() calls each provider once per call and passes
 * the results, in constructor order, to newTreasureDropViewModel. create is the static entry point
 * for building the factory, and newTreasureDropViewModel lets a caller that already holds the
 * dependencies build the view model without providers. The view model can then be created through
 * the ViewModelProvider.Factory that the fragment gets injected.
 */
package io.wondrous.sns.treasuredrop;

import dagger.internal.Factory;

import io.wondrous.sns.analytics.BroadcastEventLogger;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.TreasureDropRepository;
import io.wondrous.sns.data.VideoRepository;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

public final class TreasureDropViewModel_Factory implements Factory<TreasureDropViewModel> {
  /**
   * Each provider is kept rather than resolved at once, so nothing is fetched until get() runs.
   */
  private final Provider<ProfileRepository> profileRepositoryProvider;

  private final Provider<TreasureDropRepository> treasureDropRepositoryProvider;

  private final Provider<BroadcastEventLogger> broadcastTrackerProvider;

  private final Provider<RxTransformer> rxTransformerProvider;

  private final Provider<FollowRepository> followRepositoryProvider;

  private final Provider<VideoRepository> videoRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  public TreasureDropViewModel_Factory(Provider<ProfileRepository> profileRepositoryProvider,
      Provider<TreasureDropRepository> treasureDropRepositoryProvider,
      Provider<BroadcastEventLogger> broadcastTrackerProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<FollowRepository> followRepositoryProvider,
      Provider<VideoRepository> videoRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.treasureDropRepositoryProvider = treasureDropRepositoryProvider;
    this.broadcastTrackerProvider = broadcastTrackerProvider;
    this.rxTransformerProvider = rxTransformerProvider;
    this.followRepositoryProvider = followRepositoryProvider;
    this.videoRepositoryProvider = videoRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public TreasureDropViewModel get() {
    // Every call builds a new view model; keeping one per activity is left to the
    // ViewModelProvider that calls into this factory.
    return newTreasureDropViewModel(profileRepositoryProvider.get(), treasureDropRepositoryProvider.get(), broadcastTrackerProvider.get(), rxTransformerProvider.get(), followRepositoryProvider.get(), videoRepositoryProvider.get(), configRepositoryProvider.get());
  }

  public static Factory<TreasureDropViewModel> create(
      Provider<ProfileRepository> profileRepositoryProvider,
      Provider<TreasureDropRepository> treasureDropRepositoryProvider,
      Provider<BroadcastEventLogger> broadcastTrackerProvider,
      Provider<RxTransformer> rxTransformerProvider,
      Provider<FollowRepository> followRepositoryProvider,
      Provider<VideoRepository> videoRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    // Same argument order as the constructor; swapping two providers of the same type here would
    // go unnoticed by the compiler.
    return new TreasureDropViewModel_Factory(profileRepositoryProvider, treasureDropRepositoryProvider, broadcastTrackerProvider, rxTransformerProvider, followRepositoryProvider, videoRepositoryProvider, configRepositoryProvider);
  }

  public static TreasureDropViewModel newTreasureDropViewModel(
      ProfileRepository profileRepository, TreasureDropRepository treasureDropRepository,
      BroadcastEventLogger broadcastTracker, RxTransformer rxTransformer,
      FollowRepository followRepository, VideoRepository videoRepository,
      ConfigRepository configRepository) {
    // Calls the package-private @Inject constructor, which is why this factory sits in the view
    // model's package.
    return new TreasureDropViewModel(profileRepository, treasureDropRepository, broadcastTracker, rxTransformer, followRepository, videoRepository, configRepository);
  }
}
