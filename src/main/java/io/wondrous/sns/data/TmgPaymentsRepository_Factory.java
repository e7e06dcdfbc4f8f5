/*
 * Supplies TmgPaymentsRepository instances for injection from a single payments API provider. Each
 * get call builds a new repository and resolves the provider at that moment, while create only
 * wraps the provider.
 */
package io.wondrous.sns.data;

import dagger.internal.Factory;

import io.wondrous.sns.api.tmg.payments.TmgPaymentsApi;

import javax.inject.Provider;

public final class TmgPaymentsRepository_Factory implements Factory<TmgPaymentsRepository> {
  private final Provider<TmgPaymentsApi> paymentsApiProvider;

  public TmgPaymentsRepository_Factory(Provider<TmgPaymentsApi> paymentsApiProvider) {
    this.paymentsApiProvider = paymentsApiProvider;
  }

  @Override
  public TmgPaymentsRepository get() {
    return new TmgPaymentsRepository(paymentsApiProvider.get());
  }

  public static Factory<TmgPaymentsRepository> create(Provider<TmgPaymentsApi> paymentsApiProvider) {
    return new TmgPaymentsRepository_Factory(paymentsApiProvider);
  }
}
