/*
 * Dagger factory for LiveFeedBattlesViewModel, holding providers for the battles data source
 * factory and the profile repository.
 */
package io.wondrous.sns.feed2;

import dagger.internal.Factory;

import io.wondrous.sns.data.ProfileRepository;

import javax.inject.Provider;

public final class LiveFeedBattlesViewModel_Factory implements Factory<LiveFeedBattlesViewModel> {

  private final Provider<SnsDataSourceLiveFeedBattles.Factory> dataSourceFactoryProvider;

  private final Provider<ProfileRepository> profileRepositoryProvider;

  public LiveFeedBattlesViewModel_Factory(
      Provider<SnsDataSourceLiveFeedBattles.Factory> dataSourceFactoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    this.dataSourceFactoryProvider = dataSourceFactoryProvider;
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  public static Factory<LiveFeedBattlesViewModel> create(
      Provider<SnsDataSourceLiveFeedBattles.Factory> dataSourceFactoryProvider,
      Provider<ProfileRepository> profileRepositoryProvider) {
    return new LiveFeedBattlesViewModel_Factory(dataSourceFactoryProvider, profileRepositoryProvider);
  }

  @Override
  public LiveFeedBattlesViewModel get() {
    // Each get call asks both providers for an instance and builds a new view model; whether those
    // dependencies are shared depends on how the providers are scoped.
    return new LiveFeedBattlesViewModel(dataSourceFactoryProvider.get(), profileRepositoryProvider.get());
  }
}
