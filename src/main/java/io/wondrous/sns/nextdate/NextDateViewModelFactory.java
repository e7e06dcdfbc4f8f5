/*
 * Dagger factory that builds a new NextDateViewModel on every get call. Each build pulls a config
 * repository, a next-date repository and an Rx transformer from the held providers. The providers
 * are resolved at get time, not at construction, so each view model receives whatever the
 * providers return at that moment, whether shared or new instances.
 */
package io.wondrous.sns.nextdate;

import dagger.internal.Factory;

import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.NextDateRepository;
import io.wondrous.sns.data.rx.RxTransformer;

import javax.inject.Provider;

public final class NextDateViewModelFactory implements Factory<NextDateViewModel> {
    private final Provider<ConfigRepository> configRepositoryProvider;

    private final Provider<NextDateRepository> nextDateRepositoryProvider;

    private final Provider<RxTransformer> rxTransformerProvider;

    public NextDateViewModelFactory(Provider<ConfigRepository> configRepositoryProvider,
                                    Provider<NextDateRepository> nextDateRepositoryProvider,
                                    Provider<RxTransformer> rxTransformerProvider) {
        this.configRepositoryProvider = configRepositoryProvider;
        this.nextDateRepositoryProvider = nextDateRepositoryProvider;
        this.rxTransformerProvider = rxTransformerProvider;
    }

    /**
     * Static shorthand for the constructor, returned as the Factory interface.
     */
    public static Factory<NextDateViewModel> create(Provider<ConfigRepository> configRepositoryProvider,
                                                Provider<NextDateRepository> nextDateRepositoryProvider,
                                                Provider<RxTransformer> rxTransformerProvider) {
        return new NextDateViewModelFactory(
                configRepositoryProvider, nextDateRepositoryProvider, rxTransformerProvider);
    }

    @Override
    public NextDateViewModel get() {
        // The argument order must match the NextDateViewModel constructor: config, then next-date
        // repository, then transformer.
        return new NextDateViewModel(
                configRepositoryProvider.get(), nextDateRepositoryProvider.get(), rxTransformerProvider.get());
    }
}
