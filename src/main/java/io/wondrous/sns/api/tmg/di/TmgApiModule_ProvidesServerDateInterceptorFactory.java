/*
 * Supplies the ServerDateInterceptor by passing a ServerDelayManager from the injected provider to
 * TmgApiModule.providesServerDateInterceptor. The constructor and create() only store that
 * provider. Each get() resolves the manager again, so whether interceptors share one manager
 * depends on that provider's scope. The static proxy builds the interceptor from a manager the
 * caller supplies.
 */
package io.wondrous.sns.api.tmg.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TmgApiModule_ProvidesServerDateInterceptorFactory
    implements Factory<ServerDateInterceptor> {
  private final Provider<ServerDelayManager> managerProvider;

  public TmgApiModule_ProvidesServerDateInterceptorFactory(
      Provider<ServerDelayManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  /**
   * A null from the module method is thrown as NullPointerException with the message below.
   */
  @Override
  public ServerDateInterceptor get() {
    return Preconditions.checkNotNull(
        TmgApiModule.providesServerDateInterceptor(managerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ServerDateInterceptor> create(
      Provider<ServerDelayManager> managerProvider) {
    return new TmgApiModule_ProvidesServerDateInterceptorFactory(managerProvider);
  }

  /** Proxies {@link TmgApiModule#providesServerDateInterceptor(ServerDelayManager)}. */
  public static ServerDateInterceptor proxyProvidesServerDateInterceptor(
      ServerDelayManager manager) {
    // Passes the given manager straight through, with no null check on the result.
    return TmgApiModule.providesServerDateInterceptor(manager);
  }
}
