/*
 * Supplies TmgStreamHistoryApi by handing a Retrofit from the injected provider to
 * TmgApiModule.providesStreamHistoryApi. Construction only stores the provider. Each get()
 * resolves Retrofit again, and the static proxy builds the API from a Retrofit the caller
 * supplies.
 */
package io.wondrous.sns.api.tmg.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.tmg.streamhistory.TmgStreamHistoryApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TmgApiModule_ProvidesStreamHistoryApiFactory
    implements Factory<TmgStreamHistoryApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesStreamHistoryApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Retrofit is fetched first; if providesStreamHistoryApi returns null, a NullPointerException
   * with the message below is thrown.
   */
  @Override
  public TmgStreamHistoryApi get() {
    return Preconditions.checkNotNull(
        TmgApiModule.providesStreamHistoryApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TmgStreamHistoryApi> create(Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesStreamHistoryApiFactory(retrofitProvider);
  }

  /** Proxies {@link TmgApiModule#providesStreamHistoryApi(Retrofit)}. */
  public static TmgStreamHistoryApi proxyProvidesStreamHistoryApi(Retrofit retrofit) {
    // Returns the module result unchecked, null included.
    return TmgApiModule.providesStreamHistoryApi(retrofit);
  }
}
