/*
 * Dagger factory for NorvevikPromoBannerViewModel. create wraps the three providers in a new
 * factory. Each get call then pulls one value from every provider and passes them to the view
 * model constructor in the order session config, profile repository, config repository. Nothing is
 * cached in the factory, so every get builds a new view model from whatever the providers return
 * at that moment.
 */
package com.selvetor.promotions.model;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.ProfileRepository;

import javax.inject.Provider;

public final class NorvevikPromoBannerViewModel_Factory implements dagger.internal.Factory<NorvevikPromoBannerViewModel> {

    private final Provider<BaseHostAppConfig> sessionProvider;
    private final Provider<ProfileRepository> profileRepositoryProvider;
    private final Provider<ConfigRepository> configRepositoryProvider;

    public NorvevikPromoBannerViewModel_Factory(Provider<BaseHostAppConfig> sessionProvider, Provider<ProfileRepository> profileRepositoryProvider, Provider<ConfigRepository> configRepositoryProvider) {
        this.sessionProvider = sessionProvider;
        this.profileRepositoryProvider = profileRepositoryProvider;
        this.configRepositoryProvider = configRepositoryProvider;
    }

    public NorvevikPromoBannerViewModel get() {
        // The providers are read in the constructor's parameter order, and each is read once for
        // every view model built.
        return new NorvevikPromoBannerViewModel(sessionProvider.get(), profileRepositoryProvider.get(), configRepositoryProvider.get());
    }

    public static dagger.internal.Factory<NorvevikPromoBannerViewModel> create(Provider<BaseHostAppConfig> sessionProvider, Provider<ProfileRepository> profileRepositoryProvider, Provider<ConfigRepository> configRepositoryProvider) {
        return new NorvevikPromoBannerViewModel_Factory(sessionProvider, profileRepositoryProvider, configRepositoryProvider);
    }
}
