/*
 * Creates LeaderboardMenuViewModel instances for Dagger. Each get call pulls a ConfigRepository
 * from the provider and returns a new view model.
 */
package io.wondrous.sns.leaderboard.ui;

import dagger.internal.Factory;

import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;

public final class LeaderboardMenuViewModelFactory implements Factory<LeaderboardMenuViewModel> {
    private final Provider<ConfigRepository> repositoryProvider;

    public LeaderboardMenuViewModelFactory(Provider<ConfigRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * A static shorthand that is equivalent to calling the constructor.
     */
    public static Factory<LeaderboardMenuViewModel> create(Provider<ConfigRepository> repositoryProvider) {
        return new LeaderboardMenuViewModelFactory(repositoryProvider);
    }

    @Override
    public LeaderboardMenuViewModel get() {
        return new LeaderboardMenuViewModel(repositoryProvider.get());
    }
}
