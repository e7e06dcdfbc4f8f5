/*
 * Dagger factory for TmgGiftUrl: get() asks its provider for a TmgEconomyConfig and builds a new
 * instance on each call, and create wraps a provider into a factory.
 */
package io.wondrous.sns.api.economy.utils;

import dagger.internal.Factory;

import io.wondrous.sns.api.economy.config.TmgEconomyConfig;

import javax.inject.Provider;

public final class TmgGiftUrl_Factory implements Factory<TmgGiftUrl> {
  private final Provider<TmgEconomyConfig> configProvider;

  public TmgGiftUrl_Factory(Provider<TmgEconomyConfig> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public TmgGiftUrl get() {
    return new TmgGiftUrl(configProvider.get());
  }

  public static Factory<TmgGiftUrl> create(Provider<TmgEconomyConfig> configProvider) {
    return new TmgGiftUrl_Factory(configProvider);
  }
}
