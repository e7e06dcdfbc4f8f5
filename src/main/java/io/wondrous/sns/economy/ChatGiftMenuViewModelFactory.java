/*
 * Factory that creates a ChatGiftMenuViewModel from three providers and reads each provider again
 * on every get(). The static create method is a thin wrapper over the constructor.
 */
package io.wondrous.sns.economy;

import dagger.internal.Factory;

import io.wondrous.sns.EconomyNavigator;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;

import javax.inject.Provider;

public final class ChatGiftMenuViewModelFactory implements Factory<ChatGiftMenuViewModel> {

    private final Provider<GiftsRepository> giftsRepositoryProvider;
    private final Provider<ConfigRepository> configRepositoryProvider;
    private final Provider<EconomyNavigator> economyNavigatorProvider;

    public ChatGiftMenuViewModelFactory(Provider<GiftsRepository> giftsRepositoryProvider, Provider<ConfigRepository> configRepositoryProvider, Provider<EconomyNavigator> economyNavigatorProvider) {
        this.giftsRepositoryProvider = giftsRepositoryProvider;
        this.configRepositoryProvider = configRepositoryProvider;
        this.economyNavigatorProvider = economyNavigatorProvider;
    }

    @Override
    public ChatGiftMenuViewModel get() {
        // The provider order matches the constructor: gifts repository, config repository, then
        // navigator.
        return new ChatGiftMenuViewModel(giftsRepositoryProvider.get(), configRepositoryProvider.get(), economyNavigatorProvider.get());
    }

    public static Factory<ChatGiftMenuViewModel> create(Provider<GiftsRepository> giftsRepositoryProvider, Provider<ConfigRepository> configRepositoryProvider, Provider<EconomyNavigator> economyNavigatorProvider) {
        return new ChatGiftMenuViewModelFactory(giftsRepositoryProvider, configRepositoryProvider, economyNavigatorProvider);
    }


}
