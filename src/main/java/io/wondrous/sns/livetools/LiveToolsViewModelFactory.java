/*
 * A Dagger Factory that creates a new LiveToolsViewModel on each get(). It resolves the profile,
 * metadata and config repositories from their providers at that moment.
 */
package io.wondrous.sns.livetools;

import dagger.internal.Factory;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.MetadataRepository;
import io.wondrous.sns.data.ProfileRepository;

import javax.inject.Provider;

public final class LiveToolsViewModelFactory implements Factory<LiveToolsViewModel> {
    private final Provider<ConfigRepository> configRepository;
    private final Provider<MetadataRepository> metadataRepository;
    private final Provider<ProfileRepository> profileRepository;

    /**
     * The parameters come as profile, metadata, config, while the fields are declared in a
     * different order. Wiring follows this parameter list.
     */
    public LiveToolsViewModelFactory(Provider<ProfileRepository> provider, Provider<MetadataRepository> provider2, Provider<ConfigRepository> provider3) {
        this.profileRepository = provider;
        this.metadataRepository = provider2;
        this.configRepository = provider3;
    }

    public static Factory<LiveToolsViewModel> create(Provider<ProfileRepository> provider, Provider<MetadataRepository> provider2, Provider<ConfigRepository> provider3) {
        return new LiveToolsViewModelFactory(provider, provider2, provider3);
    }

    @Override
    public LiveToolsViewModel get() {
        // Arguments follow the view model constructor's order: profile, then metadata, then
        // config.
        return new LiveToolsViewModel(this.profileRepository.get(), this.metadataRepository.get(), this.configRepository.get());
    }
}
