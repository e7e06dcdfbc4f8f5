/*
 * Supplies ServerDelayManager from the argument-less TmgApiModule.providesServerDelayManager, so
 * the factory needs no providers. create() always returns one shared, stateless instance.
 */
package io.wondrous.sns.api.tmg.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgApiModule_ProvidesServerDelayManagerFactory
    implements Factory<ServerDelayManager> {
  /**
   * One instance suffices because the factory keeps no fields.
   */
  private static final TmgApiModule_ProvidesServerDelayManagerFactory INSTANCE =
      new TmgApiModule_ProvidesServerDelayManagerFactory();

  /**
   * The module method runs on every call; a null result throws NullPointerException.
   */
  @Override
  public ServerDelayManager get() {
    return Preconditions.checkNotNull(
        TmgApiModule.providesServerDelayManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ServerDelayManager> create() {
    return INSTANCE;
  }

  /** Proxies {@link TmgApiModule#providesServerDelayManager()}. */
  public static ServerDelayManager proxyProvidesServerDelayManager() {
    // Returns the module result without the null check.
    return TmgApiModule.providesServerDelayManager();
  }
}
