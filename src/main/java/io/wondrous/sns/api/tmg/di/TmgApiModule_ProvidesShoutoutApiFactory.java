/*
 * Supplies TmgShoutoutApi by passing a Retrofit from the injected provider to
 * TmgApiModule.providesShoutoutApi. Construction only stores the provider. Each get() resolves
 * Retrofit anew, and the static proxy builds the API from a Retrofit the caller already holds.
 */
package io.wondrous.sns.api.tmg.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.tmg.shoutouts.TmgShoutoutApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TmgApiModule_ProvidesShoutoutApiFactory implements Factory<TmgShoutoutApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesShoutoutApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Retrofit is resolved on each call; a null API from the module is rejected with
   * NullPointerException.
   */
  @Override
  public TmgShoutoutApi get() {
    return Preconditions.checkNotNull(
        TmgApiModule.providesShoutoutApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TmgShoutoutApi> create(Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesShoutoutApiFactory(retrofitProvider);
  }

  /** Proxies {@link TmgApiModule#providesShoutoutApi(Retrofit)}. */
  public static TmgShoutoutApi proxyProvidesShoutoutApi(Retrofit retrofit) {
    // This direct path performs no null check.
    return TmgApiModule.providesShoutoutApi(retrofit);
  }
}
