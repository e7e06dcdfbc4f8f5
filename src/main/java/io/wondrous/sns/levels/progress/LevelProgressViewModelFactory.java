/*
 * A Dagger Factory that produces a new LevelProgressViewModel on each get(), resolving the
 * LevelRepository from its provider at call time.
 */
package io.wondrous.sns.levels.progress;

import dagger.internal.Factory;

import io.wondrous.sns.data.LevelRepository;

import javax.inject.Provider;

public final class LevelProgressViewModelFactory implements Factory<LevelProgressViewModel> {
    private final Provider<LevelRepository> levelRepository;

    public LevelProgressViewModelFactory(Provider<LevelRepository> provider) {
        this.levelRepository = provider;
    }

    /**
     * Same as calling the constructor, but the result is typed as the Factory interface.
     */
    public static Factory<LevelProgressViewModel> create(Provider<LevelRepository> provider) {
        return new LevelProgressViewModelFactory(provider);
    }

    @Override
    public LevelProgressViewModel get() {
        return new LevelProgressViewModel(this.levelRepository.get());
    }
}
