/*
 * Dagger factory for Gson with no dependencies, so create hands one shared factory instance to
 * every caller.
 */
package io.wondrous.sns.data.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TmgDataModule_ProvidesGsonFactory implements Factory<Gson> {
  private static final TmgDataModule_ProvidesGsonFactory INSTANCE =
      new TmgDataModule_ProvidesGsonFactory();

  @Override
  public Gson get() {
    // Each get call runs providesGson and builds a new Gson with the custom adapters registered.
    return Preconditions.checkNotNull(
            TmgDataModule.providesGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create() {
    return INSTANCE;
  }

  /** Proxies {@link TmgDataModule#providesGson()}. */
  public static Gson proxyProvidesGson() {
    return TmgDataModule.providesGson();
  }
}
