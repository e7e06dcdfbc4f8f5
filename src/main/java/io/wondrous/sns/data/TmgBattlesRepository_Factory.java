/*
 * Dagger factory that builds a TmgBattlesRepository. It holds one provider per constructor
 * argument and reads each provider only when get is called.
 */
package io.wondrous.sns.data;

import dagger.internal.Factory;

import io.wondrous.sns.api.tmg.battles.TmgBattlesApi;
import io.wondrous.sns.api.tmg.di.ServerDelayManager;
import io.wondrous.sns.cache.ExpiringCache;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import javax.inject.Provider;

public final class TmgBattlesRepository_Factory implements Factory<TmgBattlesRepository> {
  private final Provider<TmgBattlesApi> apiProvider;

  private final Provider<ExpiringCache.Factory> cacheFactoryProvider;

  private final Provider<TmgConverter> converterProvider;

  private final Provider<ServerDelayManager> managerProvider;

  public TmgBattlesRepository_Factory(
      Provider<TmgBattlesApi> apiProvider,
      Provider<ExpiringCache.Factory> cacheFactoryProvider,
      Provider<TmgConverter> converterProvider,
      Provider<ServerDelayManager> managerProvider) {
    this.apiProvider = apiProvider;
    this.cacheFactoryProvider = cacheFactoryProvider;
    this.converterProvider = converterProvider;
    this.managerProvider = managerProvider;
  }

  @Override
  public TmgBattlesRepository get() {
    // Each call constructs a new repository from fresh provider values. Any reuse comes from
    // whoever caches this factory's result, not from the factory.
    return new TmgBattlesRepository(
        apiProvider.get(),
        cacheFactoryProvider.get(),
        converterProvider.get(),
        managerProvider.get());
  }

  /**
   * Static entry point that only wraps the four providers. Nothing is resolved until get.
   */
  public static Factory<TmgBattlesRepository> create(
      Provider<TmgBattlesApi> apiProvider,
      Provider<ExpiringCache.Factory> cacheFactoryProvider,
      Provider<TmgConverter> converterProvider,
      Provider<ServerDelayManager> managerProvider) {
    return new TmgBattlesRepository_Factory(
        apiProvider, cacheFactoryProvider, converterProvider, managerProvider);
  }
}
