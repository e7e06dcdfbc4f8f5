/*
 * Supplies the TmgApiConfig straight from SnsModule.provideApiConfig, calling the module anew on
 * every get() with no other inputs.
 */
package com.norvevik.vidoo.sns.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.tmg.TmgApiConfig;

public final class TmgApiConfigFactory implements Factory<TmgApiConfig> {
  private final SnsModule module;

  public TmgApiConfigFactory(SnsModule module) {
    this.module = module;
  }

  @Override
  public TmgApiConfig get() {
    return provideTmgApiConfig(module);
  }

  public static TmgApiConfigFactory create(SnsModule module) {
    return new TmgApiConfigFactory(module);
  }

  public static TmgApiConfig provideTmgApiConfig(SnsModule instance) {
    // If the module returns null, a NullPointerException with this message is thrown instead.
    return Preconditions.checkNotNull(instance.provideApiConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
