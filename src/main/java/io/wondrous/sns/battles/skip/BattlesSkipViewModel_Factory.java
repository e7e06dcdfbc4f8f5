/*
 * Dagger factory that builds a new BattlesSkipViewModel on each get() call, using a repository
 * taken from the provider at that moment.
 */
package io.wondrous.sns.battles.skip;

import dagger.internal.Factory;

import io.wondrous.sns.data.BattlesRepository;

import javax.inject.Provider;

public final class BattlesSkipViewModel_Factory implements Factory<BattlesSkipViewModel> {

    /**
     * The provider is held rather than a repository instance, so each view model gets whatever the
     * provider returns at creation time.
     */
    private final Provider<BattlesRepository> repositoryProvider;

    public BattlesSkipViewModel_Factory(Provider<BattlesRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * Static entry point used by generated component code; it only wraps the provider and creates
     * nothing yet.
     */
    public static Factory<BattlesSkipViewModel> create(Provider<BattlesRepository> repositoryProvider) {
        return new BattlesSkipViewModel_Factory(repositoryProvider);
    }

    @Override
    public BattlesSkipViewModel get() {
        return new BattlesSkipViewModel(repositoryProvider.get());
    }
}
