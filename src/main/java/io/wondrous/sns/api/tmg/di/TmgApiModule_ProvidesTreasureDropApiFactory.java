/*
 * Supplies TmgTreasureDropApi by handing a Retrofit from the injected provider to
 * TmgApiModule.providesTreasureDropApi. Construction only stores the provider. Each get() resolves
 * Retrofit anew, and the static proxy builds the API from a Retrofit the caller holds.
 */
package io.wondrous.sns.api.tmg.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.tmg.treasuredrop.TmgTreasureDropApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TmgApiModule_ProvidesTreasureDropApiFactory
    implements Factory<TmgTreasureDropApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesTreasureDropApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * A null from providesTreasureDropApi is rejected with a NullPointerException carrying the
   * message below.
   */
  @Override
  public TmgTreasureDropApi get() {
    return Preconditions.checkNotNull(
        TmgApiModule.providesTreasureDropApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TmgTreasureDropApi> create(Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesTreasureDropApiFactory(retrofitProvider);
  }

  /** Proxies {@link TmgApiModule#providesTreasureDropApi(Retrofit)}. */
  public static TmgTreasureDropApi proxyProvidesTreasureDropApi(Retrofit retrofit) {
    // No null check on this path.
    return TmgApiModule.providesTreasureDropApi(retrofit);
  }
}
