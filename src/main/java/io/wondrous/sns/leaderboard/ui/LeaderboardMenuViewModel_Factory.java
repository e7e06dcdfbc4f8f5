package io.wondrous.sns.leaderboard.ui;

import dagger.internal.Factory;

import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;

/**
 * Builds a new menu view model on each get(); its constructor is package-private, so the library's
 * component reaches it through this factory.
 */
public final class LeaderboardMenuViewModel_Factory implements Factory<LeaderboardMenuViewModel> {
  private final Provider<ConfigRepository> configRepositoryProvider;

  public LeaderboardMenuViewModel_Factory(Provider<ConfigRepository> configRepositoryProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public LeaderboardMenuViewModel get() {
    return new LeaderboardMenuViewModel(configRepositoryProvider.get());
  }

  public static Factory<LeaderboardMenuViewModel> create(Provider<ConfigRepository> configRepositoryProvider) {
    return new LeaderboardMenuViewModel_Factory(configRepositoryProvider);
  }
}
