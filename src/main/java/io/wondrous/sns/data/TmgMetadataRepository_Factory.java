/*
 * Supplies TmgMetadataRepository instances to the dependency injection graph. It holds one
 * Provider for each of the seven constructor dependencies and asks each of them for a value only
 * when get runs. Nothing is cached here, so every get call constructs a new repository from fresh
 * provider calls. create and the constructor merely store the providers.
 */
package io.wondrous.sns.data;

import com.google.gson.Gson;

import dagger.internal.Factory;

import io.wondrous.sns.api.tmg.di.ServerDelayManager;
import io.wondrous.sns.api.tmg.metadata.TmgMetadataApi;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi;
import io.wondrous.sns.data.tmg.converter.TmgConverter;

import javax.inject.Provider;

public final class TmgMetadataRepository_Factory implements Factory<TmgMetadataRepository> {
  /**
   * Each field holds a provider rather than a value, so dependency lookup is deferred until get.
   */
  private final Provider<TmgMetadataApi> apiProvider;

  private final Provider<TmgRealtimeApi> realtimeApiProvider;

  private final Provider<ServerDelayManager> delayManagerProvider;

  private final Provider<TmgConverter> converterProvider;

  private final Provider<BattlesRepository> battlesRepositoryProvider;

  private final Provider<LevelRepository> levelRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public TmgMetadataRepository_Factory(Provider<TmgMetadataApi> apiProvider,
      Provider<TmgRealtimeApi> realtimeApiProvider,
      Provider<ServerDelayManager> delayManagerProvider,
      Provider<TmgConverter> converterProvider,
      Provider<BattlesRepository> battlesRepositoryProvider,
      Provider<LevelRepository> levelRepositoryProvider, Provider<Gson> gsonProvider) {
    this.apiProvider = apiProvider;
    this.realtimeApiProvider = realtimeApiProvider;
    this.delayManagerProvider = delayManagerProvider;
    this.converterProvider = converterProvider;
    this.battlesRepositoryProvider = battlesRepositoryProvider;
    this.levelRepositoryProvider = levelRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public TmgMetadataRepository get() {
    // Values are passed in the repository constructor's parameter order: api, realtime api, delay
    // manager, converter, battles repository, level repository, then Gson. Reordering the provider
    // calls would hand a value to the wrong parameter wherever the types allow it.
    return new TmgMetadataRepository(apiProvider.get(), realtimeApiProvider.get(), delayManagerProvider.get(), converterProvider.get(), battlesRepositoryProvider.get(), levelRepositoryProvider.get(), gsonProvider.get());
  }

  public static Factory<TmgMetadataRepository> create(Provider<TmgMetadataApi> apiProvider,
      Provider<TmgRealtimeApi> realtimeApiProvider,
      Provider<ServerDelayManager> delayManagerProvider,
      Provider<TmgConverter> converterProvider,
      Provider<BattlesRepository> battlesRepositoryProvider,
      Provider<LevelRepository> levelRepositoryProvider, Provider<Gson> gsonProvider) {
    // A static entry point equivalent to calling the constructor. No dependency is resolved until
    // get is invoked on the returned factory.
    return new TmgMetadataRepository_Factory(apiProvider, realtimeApiProvider, delayManagerProvider, converterProvider, battlesRepositoryProvider, levelRepositoryProvider, gsonProvider);
  }
}
