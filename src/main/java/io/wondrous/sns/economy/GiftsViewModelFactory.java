/*
 * Dagger factory that builds a new GiftsViewModel on each get(), taking one value from each of
 * four providers in the order of the constructor's parameters.
 */
package io.wondrous.sns.economy;

import dagger.internal.Factory;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.EconomyNavigator;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;

import javax.inject.Provider;

public final class GiftsViewModelFactory implements Factory<GiftsViewModel> {
    private final Provider<GiftsRepository> giftsRepositoryProvider;
    private final Provider<ConfigRepository> configRepositoryProvider;
    private final Provider<BaseHostAppConfig> hostAppConfigProvider;
    private final Provider<EconomyNavigator> economyNavigatorProvider;

    /**
     * Only stores the providers; nothing is resolved until get() is called.
     */
    public GiftsViewModelFactory(Provider<GiftsRepository> giftsRepositoryProvider, Provider<ConfigRepository> configRepositoryProvider, Provider<BaseHostAppConfig> hostAppConfigProvider, Provider<EconomyNavigator> economyNavigatorProvider) {
        this.giftsRepositoryProvider = giftsRepositoryProvider;
        this.configRepositoryProvider = configRepositoryProvider;
        this.hostAppConfigProvider = hostAppConfigProvider;
        this.economyNavigatorProvider = economyNavigatorProvider;
    }

    /**
     * Equivalent to the constructor, typed as the Factory interface.
     */
    public static Factory<GiftsViewModel> create(Provider<GiftsRepository> giftsRepositoryProvider, Provider<ConfigRepository> configRepositoryProvider, Provider<BaseHostAppConfig> hostAppConfigProvider, Provider<EconomyNavigator> economyNavigatorProvider) {
        return new GiftsViewModelFactory(giftsRepositoryProvider, configRepositoryProvider, hostAppConfigProvider, economyNavigatorProvider);
    }

    @Override
    public GiftsViewModel get() {
        // Each provider's get() is called once per view model, so whether repositories and config
        // are shared between view models depends on how those providers are scoped.
        return new GiftsViewModel((giftsRepositoryProvider.get()), (configRepositoryProvider.get()), (hostAppConfigProvider.get()), (economyNavigatorProvider.get()));
    }
}
