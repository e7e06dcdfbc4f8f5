/*
 * Supplies TmgRealtimeConfig from TmgApiModule.providesRealtimeConfig, which takes no inputs, so
 * the factory needs no providers. One shared factory instance is returned by create().
 */
package io.wondrous.sns.api.tmg.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.tmg.realtime.TmgRealtimeConfig;

public final class TmgApiModule_ProvidesRealtimeConfigFactory
    implements Factory<TmgRealtimeConfig> {
  /**
   * The factory holds no state, so this single instance serves every create() call.
   */
  private static final TmgApiModule_ProvidesRealtimeConfigFactory INSTANCE =
      new TmgApiModule_ProvidesRealtimeConfigFactory();

  /**
   * Calls the module on every get(), so each call yields whatever the module returns then; null
   * throws NullPointerException.
   */
  @Override
  public TmgRealtimeConfig get() {
    return Preconditions.checkNotNull(
        TmgApiModule.providesRealtimeConfig(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TmgRealtimeConfig> create() {
    return INSTANCE;
  }

  /** Proxies {@link TmgApiModule#providesRealtimeConfig()}. */
  public static TmgRealtimeConfig proxyProvidesRealtimeConfig() {
    // Skips the null check that get() applies.
    return TmgApiModule.providesRealtimeConfig();
  }
}
