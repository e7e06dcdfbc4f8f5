/*
 * Creates a TmgLocalPurchaseInfoRepository on each get() call, taking its persistence layer from
 * the stored provider at that moment; create wraps a provider in a factory without resolving it.
 */
package io.wondrous.sns.data.economy.purchases;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TmgLocalPurchaseInfoRepository_Factory
    implements Factory<TmgLocalPurchaseInfoRepository> {
  private final Provider<TmgLocalPurchaseInfoPersistenceLayer> persistenceProvider;

  public TmgLocalPurchaseInfoRepository_Factory(
      Provider<TmgLocalPurchaseInfoPersistenceLayer> persistenceProvider) {
    this.persistenceProvider = persistenceProvider;
  }

  @Override
  public TmgLocalPurchaseInfoRepository get() {
    // Builds a new repository on every call; whether the persistence layer is shared between them
    // depends on what the provider returns.
    return new TmgLocalPurchaseInfoRepository(persistenceProvider.get());
  }

  public static Factory<TmgLocalPurchaseInfoRepository> create(
      Provider<TmgLocalPurchaseInfoPersistenceLayer> persistenceProvider) {
    return new TmgLocalPurchaseInfoRepository_Factory(persistenceProvider);
  }
}
