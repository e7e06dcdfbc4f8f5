/*
 * Supplies a SnsDataSourceLiveFeedBattles.Factory for dependency injection.
 */
package io.wondrous.sns.feed2;

import dagger.internal.Factory;

import io.wondrous.sns.data.BattlesRepository;

import javax.inject.Provider;

public final class BattlesFactoryProvider implements Factory<SnsDataSourceLiveFeedBattles.Factory> {
    private final Provider<BattlesRepository> battlesRepositoryProvider;

    public BattlesFactoryProvider(Provider<BattlesRepository> battlesRepositoryProvider) {
        this.battlesRepositoryProvider = battlesRepositoryProvider;
    }

    public static Factory<SnsDataSourceLiveFeedBattles.Factory> create(Provider<BattlesRepository> battlesRepositoryProvider) {
        return new BattlesFactoryProvider(battlesRepositoryProvider);
    }

    @Override
    public SnsDataSourceLiveFeedBattles.Factory get() {
        // The repository is read from its provider on every call, and each call builds a new
        // factory, so the provider's scoping decides whether factories share one repository.
        return new SnsDataSourceLiveFeedBattles.Factory(battlesRepositoryProvider.get());
    }
}
