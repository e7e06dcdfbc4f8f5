/*
 * Supplies TmgVideoCall by passing a Retrofit from the injected provider to
 * TmgApiModule.providesVideoCallApi. Construction only stores the provider. Each get() resolves
 * Retrofit again, and the static proxy builds the API from a Retrofit already in hand.
 */
package io.wondrous.sns.api.tmg.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.videocall.TmgVideoCall;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TmgApiModule_ProvidesVideoCallApiFactory implements Factory<TmgVideoCall> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesVideoCallApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Retrofit is resolved first; a null result from the module throws NullPointerException with the
   * message below.
   */
  @Override
  public TmgVideoCall get() {
    return Preconditions.checkNotNull(
        TmgApiModule.providesVideoCallApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TmgVideoCall> create(Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesVideoCallApiFactory(retrofitProvider);
  }

  /** Proxies {@link TmgApiModule#providesVideoCallApi(Retrofit)}. */
  public static TmgVideoCall proxyProvidesVideoCallApi(Retrofit retrofit) {
    // Returns the module result without checking for null.
    return TmgApiModule.providesVideoCallApi(retrofit);
  }
}
