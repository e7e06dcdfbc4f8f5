/*
 * Supplies TmgPaymentsApi by handing a Retrofit from the injected provider to
 * TmgApiModule.providesPaymentApi. Construction only stores the provider. Each get() resolves
 * Retrofit again, and the static proxy builds the API from a Retrofit the caller already holds.
 */
package io.wondrous.sns.api.tmg.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.tmg.payments.TmgPaymentsApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TmgApiModule_ProvidesPaymentApiFactory implements Factory<TmgPaymentsApi> {
  private final Provider<Retrofit> retrofitProvider;

  public TmgApiModule_ProvidesPaymentApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * A null from providesPaymentApi is turned into a NullPointerException with the message below.
   */
  @Override
  public TmgPaymentsApi get() {
    return Preconditions.checkNotNull(
        TmgApiModule.providesPaymentApi(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TmgPaymentsApi> create(Provider<Retrofit> retrofitProvider) {
    return new TmgApiModule_ProvidesPaymentApiFactory(retrofitProvider);
  }

  /** Proxies {@link TmgApiModule#providesPaymentApi(Retrofit)}. */
  public static TmgPaymentsApi proxyProvidesPaymentApi(Retrofit retrofit) {
    // Unlike get(), no null check is applied on this path.
    return TmgApiModule.providesPaymentApi(retrofit);
  }
}
