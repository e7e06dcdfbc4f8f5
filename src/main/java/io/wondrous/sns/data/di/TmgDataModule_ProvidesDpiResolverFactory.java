/*
 * Dagger factory for TmgLevelDpiResolver: get takes a Context from its provider on each call,
 * hands it to TmgDataModule.providesDpiResolver, and rejects a null result.
 */
package io.wondrous.sns.data.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.tmg.levels.model.TmgLevelDpiResolver;

import javax.inject.Provider;

public final class TmgDataModule_ProvidesDpiResolverFactory
    implements Factory<TmgLevelDpiResolver> {
  private final Provider<Context> contextProvider;

  public TmgDataModule_ProvidesDpiResolverFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TmgLevelDpiResolver get() {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(
            TmgDataModule.providesDpiResolver(contextProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TmgLevelDpiResolver> create(Provider<Context> contextProvider) {
    return new TmgDataModule_ProvidesDpiResolverFactory(contextProvider);
  }

  /** Proxies {@link TmgDataModule#providesDpiResolver}. */
  public static TmgLevelDpiResolver proxyProvidesDpiResolver(Context context) {
    // Unlike get, returns the module's result without any null check.
    return TmgDataModule.providesDpiResolver(context);
  }
}
