/*
 * Dagger factory that produces ConfigContainer.Callbacks by delegating to
 * TmgDataModule.provideConfigContainerCallbacks. It holds one provider per argument; on get it
 * resolves the logger callbacks to an instance but passes the debug provider through unresolved,
 * matching the module method's Provider parameter.
 */
package io.wondrous.sns.data.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.data.config.ConfigContainer;
import io.wondrous.sns.data.config.internal.DebugConfigContainerCallbacks;
import io.wondrous.sns.data.config.internal.SnsLoggerConfigContainerCallbacks;

import javax.inject.Provider;

public final class TmgDataModule_ProvideConfigContainerCallbacksFactory
    implements Factory<ConfigContainer.Callbacks> {
  private final Provider<SnsLoggerConfigContainerCallbacks> loggerCallbacksProvider;

  private final Provider<DebugConfigContainerCallbacks> debugCallbacksProvider;

  public TmgDataModule_ProvideConfigContainerCallbacksFactory(
      Provider<SnsLoggerConfigContainerCallbacks> loggerCallbacksProvider,
      Provider<DebugConfigContainerCallbacks> debugCallbacksProvider) {
    this.loggerCallbacksProvider = loggerCallbacksProvider;
    this.debugCallbacksProvider = debugCallbacksProvider;
  }

  @Override
  public ConfigContainer.Callbacks get() {
    // Preconditions.checkNotNull throws NullPointerException carrying this message if the module
    // returns null, since the binding is not marked @Nullable.
    return Preconditions.checkNotNull(
            TmgDataModule.provideConfigContainerCallbacks(
                loggerCallbacksProvider.get(), debugCallbacksProvider),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Builds a new factory around the given providers on each call.
   */
  public static Factory<ConfigContainer.Callbacks> create(
      Provider<SnsLoggerConfigContainerCallbacks> loggerCallbacksProvider,
      Provider<DebugConfigContainerCallbacks> debugCallbacksProvider) {
    return new TmgDataModule_ProvideConfigContainerCallbacksFactory(
        loggerCallbacksProvider, debugCallbacksProvider);
  }

  /** Proxies {@link TmgDataModule#provideConfigContainerCallbacks}. */
  public static ConfigContainer.Callbacks proxyProvideConfigContainerCallbacks(
      SnsLoggerConfigContainerCallbacks snsLoggerConfigContainerCallbacks,
      Provider<DebugConfigContainerCallbacks> debugConfigContainerCallbacksProvider) {
    // Calls the module directly and skips the null check that get applies.
    return TmgDataModule.provideConfigContainerCallbacks(
        snsLoggerConfigContainerCallbacks, debugConfigContainerCallbacksProvider);
  }
}
