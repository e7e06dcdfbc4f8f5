/*
 * Builds a ConfigsRepository for Dagger by taking a FirebaseRemoteConfig from its provider on
 * every get() and passing it to the module, with the result checked for null.
 */
package com.norvevik.vidoo.domain.di;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.norvevik.vidoo.domain.repos.ConfigsRepository;

import javax.inject.Provider;

public final class ConfigsRepositoryFactory implements dagger.internal.Factory<ConfigsRepository> {
  private final RepositoryModule module;

  /**
   * Queried inside get() rather than in the constructor, so the config is resolved only when a
   * repository is requested.
   */
  private final Provider<FirebaseRemoteConfig> configProvider;

  public ConfigsRepositoryFactory(RepositoryModule module,
      Provider<FirebaseRemoteConfig> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  public static ConfigsRepositoryFactory create(RepositoryModule module,
      Provider<FirebaseRemoteConfig> configProvider) {
    return new ConfigsRepositoryFactory(module, configProvider);
  }

  public static ConfigsRepository provideConfigsRepository(RepositoryModule instance,
      FirebaseRemoteConfig config) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideConfigsRepository(config), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Nothing is cached here: each call runs the module method again with whatever the provider
   * returns at that moment.
   */
  @Override
  public ConfigsRepository get() {
    return provideConfigsRepository(module, configProvider.get());
  }
}
