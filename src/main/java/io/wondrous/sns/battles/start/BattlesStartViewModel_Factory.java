/*
 * Dagger factory that builds a new BattlesStartViewModel on each get() call, passing a battles
 * repository and a config repository, both read from their providers in that order.
 */
package io.wondrous.sns.battles.start;

import dagger.internal.Factory;

import io.wondrous.sns.data.BattlesRepository;
import io.wondrous.sns.data.ConfigRepository;

import javax.inject.Provider;

public final class BattlesStartViewModel_Factory implements Factory<BattlesStartViewModel> {

    /**
     * Both dependencies are held as providers, so each get() call asks them afresh instead of
     * reusing values captured when the factory was constructed.
     */
    private final Provider<BattlesRepository> repositoryProvider;
    private final Provider<ConfigRepository> configRepositoryProvider;

    public BattlesStartViewModel_Factory(Provider<BattlesRepository> repositoryProvider, Provider<ConfigRepository> configRepositoryProvider) {
        this.repositoryProvider = repositoryProvider;
        this.configRepositoryProvider = configRepositoryProvider;
    }

    /**
     * Static entry point used by generated component code; it only stores the two providers and
     * builds no view model until get() is called.
     */
    public static Factory<BattlesStartViewModel> create(Provider<BattlesRepository> repositoryProvider, Provider<ConfigRepository> configRepositoryProvider) {
        return new BattlesStartViewModel_Factory(repositoryProvider, configRepositoryProvider);
    }

    @Override
    public BattlesStartViewModel get() {
        return new BattlesStartViewModel(repositoryProvider.get(), configRepositoryProvider.get());
    }
}
