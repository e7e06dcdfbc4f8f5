/*
 * Dagger factory for TmgGiftImageSize: get takes a Context from its provider on each call, hands
 * it to TmgDataModule.providesGiftImageSize, and rejects a null result.
 */
package io.wondrous.sns.data.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.economy.utils.TmgGiftImageSize;

import javax.inject.Provider;

public final class TmgDataModule_ProvidesGiftImageSizeFactory
    implements Factory<TmgGiftImageSize> {
  private final Provider<Context> contextProvider;

  public TmgDataModule_ProvidesGiftImageSizeFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TmgGiftImageSize get() {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(
            TmgDataModule.providesGiftImageSize(contextProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TmgGiftImageSize> create(Provider<Context> contextProvider) {
    return new TmgDataModule_ProvidesGiftImageSizeFactory(contextProvider);
  }

  /** Proxies {@link TmgDataModule#providesGiftImageSize}. */
  public static TmgGiftImageSize proxyProvidesGiftImageSize(Context context) {
    // Unlike get, returns the module's result without any null check.
    return TmgDataModule.providesGiftImageSize(context);
  }
}
