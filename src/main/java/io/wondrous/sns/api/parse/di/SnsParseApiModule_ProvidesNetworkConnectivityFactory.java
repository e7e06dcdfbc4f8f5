/*
 * Factory for the network-connectivity Boolean. Each get() takes a Context from its provider and
 * asks SnsParseApiModule.providesNetworkConnectivity for the current connection state.
 */
package io.wondrous.sns.api.parse.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SnsParseApiModule_ProvidesNetworkConnectivityFactory implements Factory<Boolean> {
  private final Provider<Context> contextProvider;

  public SnsParseApiModule_ProvidesNetworkConnectivityFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static Factory<Boolean> create(Provider<Context> contextProvider) {
    return new SnsParseApiModule_ProvidesNetworkConnectivityFactory(contextProvider);
  }

  @Override
  public Boolean get() {
    // Each call reaches NetworkUtils through the module, so repeated get() calls can return
    // different values as connectivity changes.
    Boolean result = SnsParseApiModule.providesNetworkConnectivity(contextProvider.get());
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Boolean proxyProvidesNetworkConnectivity(Context context) {
    return SnsParseApiModule.providesNetworkConnectivity(context);
  }
}
