/*
 * Dagger factory that builds a TmgTreasureDropRepository from providers for the treasure drop API,
 * the converter and the cache factory. Each get() asks every provider for its current value and
 * constructs a new repository, and the factory itself never reuses an earlier instance.
 */
package io.wondrous.sns.data;

import dagger.internal.Factory;

import io.wondrous.sns.api.tmg.treasuredrop.TmgTreasureDropApi;
import io.wondrous.sns.cache.ExpiringCache;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import javax.inject.Provider;

public final class TmgTreasureDropRepository_Factory implements Factory<TmgTreasureDropRepository> {
  private final Provider<TmgTreasureDropApi> apiProvider;

  private final Provider<TmgConverter> converterProvider;

  private final Provider<ExpiringCache.Factory> cacheFactoryProvider;

  public TmgTreasureDropRepository_Factory(
      Provider<TmgTreasureDropApi> apiProvider,
      Provider<TmgConverter> converterProvider,
      Provider<ExpiringCache.Factory> cacheFactoryProvider) {
    this.apiProvider = apiProvider;
    this.converterProvider = converterProvider;
    this.cacheFactoryProvider = cacheFactoryProvider;
  }

  @Override
  public TmgTreasureDropRepository get() {
    // Provider values are passed in the order the repository constructor declares them, so any
    // change to that constructor must be mirrored here and in create().
    return new TmgTreasureDropRepository(
        apiProvider.get(), converterProvider.get(), cacheFactoryProvider.get());
  }

  /**
   * Static shorthand equivalent to calling the constructor with the same providers.
   */
  public static Factory<TmgTreasureDropRepository> create(
      Provider<TmgTreasureDropApi> apiProvider,
      Provider<TmgConverter> converterProvider,
      Provider<ExpiringCache.Factory> cacheFactoryProvider) {
    return new TmgTreasureDropRepository_Factory(apiProvider, converterProvider, cacheFactoryProvider);
  }
}
