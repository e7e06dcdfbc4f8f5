package io.wondrous.sns.di;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.EconomyNavigator;

/**
 * Provides the {@link EconomyNavigator} from the {@link BaseHostAppConfig}.
 */
public abstract class EconomyNavigatorProvider {
    /**
     * No null check happens here; a null config fails when its navigator is requested.
     */
    static EconomyNavigator provideEconomyNavigator(BaseHostAppConfig hostAppConfig) {
        return hostAppConfig.getNavigator();
    }
}
