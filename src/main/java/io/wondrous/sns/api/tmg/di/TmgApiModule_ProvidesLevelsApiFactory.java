/*
 * Dagger factory for the levels service, delegating each get() to TmgApiModule.providesLevelsApi
 * with the Retrofit its provider hands back.
 */
package io.wondrous.sns.api.tmg.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.tmg.levels.TmgLevelsApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TmgApiModule_ProvidesLevelsApiFactory implements Factory<TmgLevelsApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesLevelsApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TmgLevelsApi get() {
    // The provider is asked again on every call, and a null service from the module throws a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        TmgApiModule.providesLevelsApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TmgLevelsApi> create(Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesLevelsApiFactory(retrofitProvider);
  }

  /**
   * Module call for callers that already hold a Retrofit; null passes through unchecked.
   */
  public static TmgLevelsApi proxyProvidesLevelsApi(Retrofit retrofit) {
    return TmgApiModule.providesLevelsApi(retrofit);
  }
}
