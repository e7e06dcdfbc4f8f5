/*
 * Supplies the RelationsApi by handing a Retrofit from the injected provider to
 * TmgApiModule.providesRelationsApi. Construction only stores the provider. Each get() resolves
 * Retrofit anew, and the static proxy builds the API from a Retrofit the caller already holds.
 */
package io.wondrous.sns.api.tmg.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.tmg.relations.internal.RelationsApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TmgApiModule_ProvidesRelationsApiFactory implements Factory<RelationsApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesRelationsApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Retrofit is resolved first; a null from providesRelationsApi becomes a NullPointerException
   * with the message below.
   */
  @Override
  public RelationsApi get() {
    return Preconditions.checkNotNull(
        TmgApiModule.providesRelationsApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RelationsApi> create(Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesRelationsApiFactory(retrofitProvider);
  }

  /** Proxies {@link TmgApiModule#providesRelationsApi(Retrofit)}. */
  public static RelationsApi proxyProvidesRelationsApi(Retrofit retrofit) {
    // Returns the module result unchecked, null included.
    return TmgApiModule.providesRelationsApi(retrofit);
  }
}
