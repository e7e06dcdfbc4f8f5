/*
 * get() resolves four providers and passes their values, together with the module, to the static
 * provideTmgApiLibrary. That method forwards them in the same order to
 * SnsModule.provideTmgApiLibrary and rejects a null result. The OkHttpClient here can come from
 * the separate factory that assembles it from a Context, interceptor and pinner, so building the
 * library may in turn build a client.
 */
package com.norvevik.vidoo.sns.di;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.tmg.TmgApiConfig;
import io.wondrous.sns.api.tmg.TmgApiLibrary;
import io.wondrous.sns.api.tmg.di.AppCharacteristics;
import io.wondrous.sns.config2.EventListenerAdapter;

import javax.inject.Provider;

/**
 * Dagger factory for TmgApiLibrary, which combines the API config, the HTTP client (OkHttpClient), app
 * characteristics and the event listener adapter.
 */
public final class TmgApiLibraryFactory implements Factory<TmgApiLibrary> {
  private final SnsModule module;

  private final Provider<TmgApiConfig> tmgApiConfigProvider;

  /**
   * Each get() asks this provider again, so a new HTTP client may be built per library unless the
   * provider reuses one.
   */
  private final Provider<OkHttpClient> okHttpProvider;

  private final Provider<AppCharacteristics> appCharacteristicsProvider;

  private final Provider<EventListenerAdapter> dependencyProvider;

  public TmgApiLibraryFactory(SnsModule module, Provider<TmgApiConfig> tmgApiConfigProvider,
      Provider<OkHttpClient> okHttpProvider, Provider<AppCharacteristics> appCharacteristicsProvider,
      Provider<EventListenerAdapter> dependencyProvider) {
    this.module = module;
    this.tmgApiConfigProvider = tmgApiConfigProvider;
    this.okHttpProvider = okHttpProvider;
    this.appCharacteristicsProvider = appCharacteristicsProvider;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public TmgApiLibrary get() {
    // Providers are asked in order: config, HTTP client, app characteristics, listener adapter. If
    // any of them throws, the later ones are not called and no library is built.
    return provideTmgApiLibrary(module, tmgApiConfigProvider.get(), okHttpProvider.get(), appCharacteristicsProvider.get(), dependencyProvider.get());
  }

  public static TmgApiLibraryFactory create(SnsModule module,
      Provider<TmgApiConfig> tmgApiConfigProvider, Provider<OkHttpClient> okHttpProvider,
      Provider<AppCharacteristics> appCharacteristicsProvider,
      Provider<EventListenerAdapter> dependencyProvider) {
    return new TmgApiLibraryFactory(module, tmgApiConfigProvider, okHttpProvider, appCharacteristicsProvider, dependencyProvider);
  }

  public static TmgApiLibrary provideTmgApiLibrary(SnsModule instance, TmgApiConfig tmgApiConfig,
      OkHttpClient okHttp, AppCharacteristics appCharacteristics, EventListenerAdapter dependency) {
    // A null library from the module makes checkNotNull throw a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideTmgApiLibrary(tmgApiConfig, okHttp, appCharacteristics, dependency), "Cannot return null from a non-@Nullable @Provides method");
  }
}
