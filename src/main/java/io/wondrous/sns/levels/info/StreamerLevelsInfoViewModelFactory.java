/*
 * A Dagger Factory that builds a new StreamerLevelsInfoViewModel on every get() call. It asks its
 * provider for the LevelRepository at that moment rather than at construction.
 */
package io.wondrous.sns.levels.info;

import dagger.internal.Factory;

import io.wondrous.sns.data.LevelRepository;

import javax.inject.Provider;

public final class StreamerLevelsInfoViewModelFactory implements Factory<StreamerLevelsInfoViewModel> {
    private final Provider<LevelRepository> levelRepository;

    public StreamerLevelsInfoViewModelFactory(Provider<LevelRepository> provider) {
        this.levelRepository = provider;
    }

    public static Factory<StreamerLevelsInfoViewModel> create(Provider<LevelRepository> provider) {
        return new StreamerLevelsInfoViewModelFactory(provider);
    }

    @Override
    public StreamerLevelsInfoViewModel get() {
        // Nothing is cached, so two calls return two view models; whether they share a repository
        // depends on the provider.
        return new StreamerLevelsInfoViewModel(this.levelRepository.get());
    }
}
