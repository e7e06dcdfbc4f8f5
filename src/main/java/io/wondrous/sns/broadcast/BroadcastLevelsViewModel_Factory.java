/*
 * Creates BroadcastLevelsViewModel instances from providers of the level repository and the config
 * repository, resolving both only when get() is called.
 */
package io.wondrous.sns.broadcast;

import dagger.internal.Factory;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.LevelRepository;

import javax.inject.Provider;

public final class BroadcastLevelsViewModel_Factory implements Factory<BroadcastLevelsViewModel> {
  private final Provider<LevelRepository> levelRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  public BroadcastLevelsViewModel_Factory(
      Provider<LevelRepository> levelRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    this.levelRepositoryProvider = levelRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
  }

  @Override
  public BroadcastLevelsViewModel get() {
    // Each call returns a new view model, with the level repository passed first and the config
    // repository second.
    return new BroadcastLevelsViewModel(levelRepositoryProvider.get(), configRepositoryProvider.get());
  }

  public static Factory<BroadcastLevelsViewModel> create(
      Provider<LevelRepository> levelRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider) {
    // Same as the constructor, with the same parameter order.
    return new BroadcastLevelsViewModel_Factory(levelRepositoryProvider, configRepositoryProvider);
  }
}
