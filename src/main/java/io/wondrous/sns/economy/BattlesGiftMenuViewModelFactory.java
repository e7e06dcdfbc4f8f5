/*
 * Factory that builds a BattlesGiftMenuViewModel from five providers. get() asks each provider for
 * a value on every call, so each call creates a new view model. Whether the dependencies are
 * shared depends on how the providers themselves are scoped. The static create method only wraps
 * the constructor.
 */
package io.wondrous.sns.economy;

import dagger.internal.Factory;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.EconomyNavigator;
import io.wondrous.sns.data.BattlesRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;

import javax.inject.Provider;

public final class BattlesGiftMenuViewModelFactory implements Factory<BattlesGiftMenuViewModel> {

    private final Provider<GiftsRepository> giftsRepository;
    private final Provider<BattlesRepository> battlesRepository;
    private final Provider<BaseHostAppConfig> baseHostAppConfig;
    private final Provider<ConfigRepository> configRepository;

    private final Provider<EconomyNavigator> economyNavigatorProvider;

    public BattlesGiftMenuViewModelFactory(Provider<GiftsRepository> giftsRepository, Provider<BattlesRepository> battlesRepository, Provider<BaseHostAppConfig> baseHostAppConfig, Provider<ConfigRepository> configRepository, Provider<EconomyNavigator> economyNavigatorProvider) {
        this.giftsRepository = giftsRepository;
        this.battlesRepository = battlesRepository;
        this.baseHostAppConfig = baseHostAppConfig;
        this.configRepository = configRepository;
        this.economyNavigatorProvider = economyNavigatorProvider;
    }

    @Override
    public BattlesGiftMenuViewModel get() {
        // The argument order must match the view model's constructor: gifts, battles, host config,
        // config, then navigator.
        return new BattlesGiftMenuViewModel(giftsRepository.get(), battlesRepository.get(), baseHostAppConfig.get(), configRepository.get(), economyNavigatorProvider.get());
    }

    public static Factory<BattlesGiftMenuViewModel> create(Provider<GiftsRepository> giftsRepository, Provider<BattlesRepository> battlesRepository, Provider<BaseHostAppConfig> baseHostAppConfig, Provider<ConfigRepository> configRepository, Provider<EconomyNavigator> economyNavigatorProvider) {
        return new BattlesGiftMenuViewModelFactory(giftsRepository, battlesRepository, baseHostAppConfig, configRepository, economyNavigatorProvider);
    }

}
