/*
 * Supplies a FollowingDataSource.FollowingFactory for dependency injection, building one per get()
 * around the repository taken from the provider at that moment.
 */
package io.wondrous.sns.feed2;

import dagger.internal.Factory;

import io.wondrous.sns.data.VideoRepository;

import javax.inject.Provider;

public final class FollowingFactoryProvider implements Factory<FollowingDataSource.FollowingFactory> {
    private final Provider<VideoRepository> repositoryProvider;

    public FollowingFactoryProvider(Provider<VideoRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static Factory<FollowingDataSource.FollowingFactory> create(Provider<VideoRepository> repositoryProvider) {
        return new FollowingFactoryProvider(repositoryProvider);
    }

    @Override
    public FollowingDataSource.FollowingFactory get() {
        return new FollowingDataSource.FollowingFactory(repositoryProvider.get());
    }
}
