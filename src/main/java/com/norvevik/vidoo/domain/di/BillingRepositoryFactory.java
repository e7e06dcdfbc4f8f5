/*
 * Supplies a BillingRepository to Dagger's object graph: each get() takes a Context from its
 * provider, hands it to the module's provide method and rejects a null result.
 */
package com.norvevik.vidoo.domain.di;

import android.content.Context;

import com.norvevik.vidoo.domain.repos.BillingRepository;

import javax.inject.Provider;

public final class BillingRepositoryFactory implements dagger.internal.Factory<BillingRepository> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  public BillingRepositoryFactory(RepositoryModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static BillingRepositoryFactory create(RepositoryModule module,
      Provider<Context> contextProvider) {
    return new BillingRepositoryFactory(module, contextProvider);
  }

  /**
   * Static, so a caller that already holds a Context can build the repository without a factory
   * instance; a null from the module throws NullPointerException with the message below instead of
   * being returned.
   */
  public static BillingRepository provideBillingRepository(RepositoryModule instance,
      Context context) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideBillingRepository(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public BillingRepository get() {
    return provideBillingRepository(module, contextProvider.get());
  }
}
