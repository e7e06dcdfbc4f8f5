/*
 * Creates a TmgLocalPurchasePersistenceLayerFileImpl on each get() call, passing the Context the
 * provider returns at that time; the provider is not called when the factory is built.
 */
package io.wondrous.sns.data.economy.purchases;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TmgLocalPurchasePersistenceLayerFileImpl_Factory
    implements Factory<TmgLocalPurchasePersistenceLayerFileImpl> {
  private final Provider<Context> appContextProvider;

  public TmgLocalPurchasePersistenceLayerFileImpl_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public TmgLocalPurchasePersistenceLayerFileImpl get() {
    // Every call constructs a new instance, so repeated get() calls do not share one.
    return new TmgLocalPurchasePersistenceLayerFileImpl(appContextProvider.get());
  }

  public static Factory<TmgLocalPurchasePersistenceLayerFileImpl> create(
      Provider<Context> appContextProvider) {
    return new TmgLocalPurchasePersistenceLayerFileImpl_Factory(appContextProvider);
  }
}
