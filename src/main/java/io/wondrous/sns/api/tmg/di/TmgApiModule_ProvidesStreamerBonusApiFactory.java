/*
 * Supplies TmgStreamerBonusApi by passing a Retrofit from the injected provider to
 * TmgApiModule.providesStreamerBonusApi. Construction only stores the provider. Each get()
 * resolves Retrofit anew, and the static proxy builds the API from a Retrofit already in hand.
 */
package io.wondrous.sns.api.tmg.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.tmg.streamerbonus.TmgStreamerBonusApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TmgApiModule_ProvidesStreamerBonusApiFactory
    implements Factory<TmgStreamerBonusApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesStreamerBonusApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * A null from providesStreamerBonusApi becomes a NullPointerException with the message below,
   * after Retrofit has been resolved.
   */
  @Override
  public TmgStreamerBonusApi get() {
    return Preconditions.checkNotNull(
        TmgApiModule.providesStreamerBonusApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TmgStreamerBonusApi> create(Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesStreamerBonusApiFactory(retrofitProvider);
  }

  /** Proxies {@link TmgApiModule#providesStreamerBonusApi(Retrofit)}. */
  public static TmgStreamerBonusApi proxyProvidesStreamerBonusApi(Retrofit retrofit) {
    // Skips the null check that get() performs.
    return TmgApiModule.providesStreamerBonusApi(retrofit);
  }
}
