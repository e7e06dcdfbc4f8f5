/*
 * Dagger factory that builds a QuickChatGiftsViewModel from gifts-repository, config-repository
 * and EconomyNavigator providers kept since construction; create only wraps them.
 */
package io.wondrous.sns.economy;

import dagger.internal.Factory;

import io.wondrous.sns.EconomyNavigator;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;

import javax.inject.Provider;

public final class QuickChatGiftsViewModel_Factory implements Factory<QuickChatGiftsViewModel> {
  private final Provider<GiftsRepository> giftsRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<EconomyNavigator> helperProvider;

  public QuickChatGiftsViewModel_Factory(Provider<GiftsRepository> giftsRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<EconomyNavigator> helperProvider) {
    this.giftsRepositoryProvider = giftsRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public QuickChatGiftsViewModel get() {
    // Every get() calls all three providers and returns a new view model. The arguments go in the
    // constructor's order: gifts repository, config repository, navigator.
    return new QuickChatGiftsViewModel(giftsRepositoryProvider.get(), configRepositoryProvider.get(), helperProvider.get());
  }

  public static Factory<QuickChatGiftsViewModel> create(
      Provider<GiftsRepository> giftsRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<EconomyNavigator> helperProvider) {
    return new QuickChatGiftsViewModel_Factory(giftsRepositoryProvider, configRepositoryProvider, helperProvider);
  }
}
