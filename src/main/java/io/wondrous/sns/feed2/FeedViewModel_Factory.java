package io.wondrous.sns.feed2;

import dagger.internal.Factory;

import io.wondrous.sns.BackPressHandler;
import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.data.BattlesRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.rx.RxTransformer;
import io.wondrous.sns.util.Clock;

import javax.inject.Provider;

/**
 * Builds a new feed view model on each get(); its constructor is package-private, so the library's
 * component reaches it through this factory.
 */
public final class FeedViewModel_Factory implements Factory<FeedViewModel> {
  private final Provider<ProfileRepository> profileRepositoryProvider;
  private final Provider<ConfigRepository> configRepositoryProvider;
  private final Provider<FollowRepository> followRepositoryProvider;
  private final Provider<BattlesRepository> battlesRepositoryProvider;
  private final Provider<BaseHostAppConfig> featureTogglesProvider;
  private final Provider<RxTransformer> transformerProvider;
  private final Provider<Clock> clockProvider;
  private final Provider<BackPressHandler> refreshStateProvider;

  public FeedViewModel_Factory(Provider<ProfileRepository> profileRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider, Provider<FollowRepository> followRepositoryProvider,
      Provider<BattlesRepository> battlesRepositoryProvider, Provider<BaseHostAppConfig> featureTogglesProvider,
      Provider<RxTransformer> transformerProvider, Provider<Clock> clockProvider,
      Provider<BackPressHandler> refreshStateProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.followRepositoryProvider = followRepositoryProvider;
    this.battlesRepositoryProvider = battlesRepositoryProvider;
    this.featureTogglesProvider = featureTogglesProvider;
    this.transformerProvider = transformerProvider;
    this.clockProvider = clockProvider;
    this.refreshStateProvider = refreshStateProvider;
  }

  @Override
  public FeedViewModel get() {
    return new FeedViewModel(profileRepositoryProvider.get(), configRepositoryProvider.get(),
        followRepositoryProvider.get(), battlesRepositoryProvider.get(), featureTogglesProvider.get(),
        transformerProvider.get(), clockProvider.get(), refreshStateProvider.get());
  }

  public static Factory<FeedViewModel> create(Provider<ProfileRepository> profileRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider, Provider<FollowRepository> followRepositoryProvider,
      Provider<BattlesRepository> battlesRepositoryProvider, Provider<BaseHostAppConfig> featureTogglesProvider,
      Provider<RxTransformer> transformerProvider, Provider<Clock> clockProvider,
      Provider<BackPressHandler> refreshStateProvider) {
    return new FeedViewModel_Factory(profileRepositoryProvider, configRepositoryProvider, followRepositoryProvider,
        battlesRepositoryProvider, featureTogglesProvider, transformerProvider, clockProvider, refreshStateProvider);
  }
}
