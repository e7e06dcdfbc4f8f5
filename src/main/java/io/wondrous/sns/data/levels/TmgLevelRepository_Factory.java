/*
 * Supplies TmgLevelRepository instances to a dagger graph by holding one Provider per constructor
 * dependency. Each get call asks every provider for a value and passes the six results to the
 * repository constructor. No instance is kept here, so every get call builds a new repository. The
 * static create method builds the same factory as the public constructor.
 */
package io.wondrous.sns.data.levels;

import com.google.gson.Gson;

import dagger.internal.Factory;

import io.wondrous.sns.api.tmg.levels.TmgLevelsApi;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi;
import io.wondrous.sns.cache.ExpiringCache;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import javax.inject.Provider;

public final class TmgLevelRepository_Factory implements Factory<TmgLevelRepository> {
  /**
   * Providers are stored rather than resolved values, so a dependency is only obtained when get
   * runs and is requested again on each later call.
   */
  private final Provider<TmgConverter> tmgConverterProvider;

  private final Provider<TmgLevelsApi> levelsApiProvider;

  private final Provider<TmgRealtimeApi> realtimeApiProvider;

  private final Provider<ConfigRepository> configRepoProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ExpiringCache.Factory> cacheFactoryProvider;

  public TmgLevelRepository_Factory(
      Provider<TmgConverter> tmgConverterProvider,
      Provider<TmgLevelsApi> levelsApiProvider,
      Provider<TmgRealtimeApi> realtimeApiProvider,
      Provider<ConfigRepository> configRepoProvider,
      Provider<Gson> gsonProvider,
      Provider<ExpiringCache.Factory> cacheFactoryProvider) {
    this.tmgConverterProvider = tmgConverterProvider;
    this.levelsApiProvider = levelsApiProvider;
    this.realtimeApiProvider = realtimeApiProvider;
    this.configRepoProvider = configRepoProvider;
    this.gsonProvider = gsonProvider;
    this.cacheFactoryProvider = cacheFactoryProvider;
  }

  @Override
  public TmgLevelRepository get() {
    // Argument order must match the TmgLevelRepository constructor; each provider's get is called
    // exactly once per repository built.
    return new TmgLevelRepository(
        tmgConverterProvider.get(),
        levelsApiProvider.get(),
        realtimeApiProvider.get(),
        configRepoProvider.get(),
        gsonProvider.get(),
        cacheFactoryProvider.get());
  }

  /**
   * Wraps the constructor with no null checks, so a null provider only fails, with a
   * NullPointerException, when get is called.
   */
  public static Factory<TmgLevelRepository> create(
      Provider<TmgConverter> tmgConverterProvider,
      Provider<TmgLevelsApi> levelsApiProvider,
      Provider<TmgRealtimeApi> realtimeApiProvider,
      Provider<ConfigRepository> configRepoProvider,
      Provider<Gson> gsonProvider,
      Provider<ExpiringCache.Factory> cacheFactoryProvider) {
    return new TmgLevelRepository_Factory(
        tmgConverterProvider,
        levelsApiProvider,
        realtimeApiProvider,
        configRepoProvider,
        gsonProvider,
        cacheFactoryProvider);
  }
}
