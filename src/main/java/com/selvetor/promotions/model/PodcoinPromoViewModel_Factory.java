/*
 * Dagger factory for PodcoinPromoViewModel. create stores the two providers, and each get call
 * pulls one value from each of them and passes both to the view model constructor. The factory
 * holds no instance, so every get builds a fresh view model from whatever the providers hand back
 * at that moment.
 */
package com.selvetor.promotions.model;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.ProfileRepository;

import javax.inject.Provider;

/**
 * Unlike the Norvevik factories, this one takes the config repository first and needs no session
 * provider.
 */
public final class PodcoinPromoViewModel_Factory implements dagger.internal.Factory<PodcoinPromoViewModel> {

    private final Provider<ConfigRepository> configRepositoryProvider;
    private final Provider<ProfileRepository> profileRepositoryProvider;

    public PodcoinPromoViewModel_Factory(Provider<ConfigRepository> configRepositoryProvider, Provider<ProfileRepository> profileRepositoryProvider) {
        this.configRepositoryProvider = configRepositoryProvider;
        this.profileRepositoryProvider = profileRepositoryProvider;
    }

    public PodcoinPromoViewModel get() {
        // The arguments follow the constructor's parameter order: config first, then profile.
        return new PodcoinPromoViewModel(configRepositoryProvider.get(), profileRepositoryProvider.get());
    }

    public static dagger.internal.Factory<PodcoinPromoViewModel> create(Provider<ConfigRepository> configRepositoryProvider, Provider<ProfileRepository> profileRepositoryProvider) {
        return new PodcoinPromoViewModel_Factory(configRepositoryProvider, profileRepositoryProvider);
    }
}
