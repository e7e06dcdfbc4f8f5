/*
 * Dagger factory for the shared Gson. get() fetches the gift URL helper from its provider and
 * calls TmgApiModule.providesGson, which builds a complete new Gson on every call.
 */
package io.wondrous.sns.api.tmg.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.economy.utils.TmgGiftUrl;

import javax.inject.Provider;

public final class TmgApiModule_ProvidesGsonFactory implements Factory<Gson> {
  private final Provider<TmgGiftUrl> giftUrlProvider;

  public TmgApiModule_ProvidesGsonFactory(Provider<TmgGiftUrl> giftUrlProvider) {
    this.giftUrlProvider = giftUrlProvider;
  }

  @Override
  public Gson get() {
    // This class keeps no instance, so reuse of one Gson depends on how the factory is wrapped; a
    // null result throws here.
    return Preconditions.checkNotNull(
        TmgApiModule.providesGson(giftUrlProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(Provider<TmgGiftUrl> giftUrlProvider) {
    return new TmgApiModule_ProvidesGsonFactory(giftUrlProvider);
  }

  /**
   * Builds a Gson straight from a given gift URL helper, without the null check in get().
   */
  public static Gson proxyProvidesGson(TmgGiftUrl giftUrl) {
    return TmgApiModule.providesGson(giftUrl);
  }
}
