/*
 * Supplies a FavoritesDataSource.FavoritesFactory for dependency injection, building one per get()
 * around the repository taken from the provider at that moment.
 */
package io.wondrous.sns.feed2;

import dagger.internal.Factory;

import io.wondrous.sns.data.VideoRepository;

import javax.inject.Provider;

public final class FavoritesFactoryProvider implements Factory<FavoritesDataSource.FavoritesFactory> {
    private final Provider<VideoRepository> repositoryProvider;

    public FavoritesFactoryProvider(Provider<VideoRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static Factory<FavoritesDataSource.FavoritesFactory> create(Provider<VideoRepository> repositoryProvider) {
        return new FavoritesFactoryProvider(repositoryProvider);
    }

    @Override
    public FavoritesDataSource.FavoritesFactory get() {
        return new FavoritesDataSource.FavoritesFactory(repositoryProvider.get());
    }
}
