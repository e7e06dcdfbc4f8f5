package io.wondrous.sns.economy;

import d.a.c_2;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.EconomyNavigator;
import io.wondrous.sns.data.BattlesRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;

import javax.inject.Provider;

/**
 * Builds a new BattlesGiftMenuViewModel on each get(), pulling a fresh value from every provider
 * at that point rather than at construction.
 */
public final class BattlesGiftMenuViewModelFactory implements c_2<BattlesGiftMenuViewModel> {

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
        return new BattlesGiftMenuViewModel(giftsRepository.get(), battlesRepository.get(), baseHostAppConfig.get(), configRepository.get(), economyNavigatorProvider.get());
    }

    /**
     * Static entry point; it is the same as calling the constructor.
     */
    public static c_2<BattlesGiftMenuViewModel> create(Provider<GiftsRepository> giftsRepository, Provider<BattlesRepository> battlesRepository, Provider<BaseHostAppConfig> baseHostAppConfig, Provider<ConfigRepository> configRepository, Provider<EconomyNavigator> economyNavigatorProvider) {
        return new BattlesGiftMenuViewModelFactory(giftsRepository, battlesRepository, baseHostAppConfig, configRepository, economyNavigatorProvider);
    }

}
