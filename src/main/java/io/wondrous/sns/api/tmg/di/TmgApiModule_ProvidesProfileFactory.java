/*
 * Supplies TmgProfileApi by passing a Retrofit from the injected provider to
 * TmgApiModule.providesProfile. Construction only stores the provider. Each get() resolves
 * Retrofit anew, and the static proxy builds the API from a caller-supplied Retrofit.
 */
package io.wondrous.sns.api.tmg.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.tmg.profile.TmgProfileApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TmgApiModule_ProvidesProfileFactory implements Factory<TmgProfileApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesProfileFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Fails with a NullPointerException carrying the message below if providesProfile returns null.
   */
  @Override
  public TmgProfileApi get() {
    return Preconditions.checkNotNull(
        TmgApiModule.providesProfile(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TmgProfileApi> create(Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesProfileFactory(retrofitProvider);
  }

  /** Proxies {@link TmgApiModule#providesProfile(Retrofit)}. */
  public static TmgProfileApi proxyProvidesProfile(Retrofit retrofit) {
    // Returns whatever the module method gives, including null, since no check runs here.
    return TmgApiModule.providesProfile(retrofit);
  }
}
