/*
 * Builds BouncerViewModel instances for Dagger. It keeps one provider per constructor argument,
 * and each get call asks every provider for a value and passes the results on in this order:
 * bouncer repository, profile repository, error reporter.
 */
package io.wondrous.sns.bouncer;

import io.wondrous.sns.config2.EventListenerAdapter;
import io.wondrous.sns.data.BouncerRepository;
import io.wondrous.sns.data.ProfileRepository;

public final class BouncerViewModelFactory implements dagger.internal.Factory<BouncerViewModel> {
    private final javax.inject.Provider<BouncerRepository> bouncerRepositoryProvider;

    private final javax.inject.Provider<ProfileRepository> profileRepositoryProvider;

    private final javax.inject.Provider<EventListenerAdapter> errorReporterProvider;

    public BouncerViewModelFactory(javax.inject.Provider<BouncerRepository> bouncerRepositoryProvider, javax.inject.Provider<ProfileRepository> profileRepositoryProvider, javax.inject.Provider<EventListenerAdapter> errorReporterProvider) {
        this.bouncerRepositoryProvider = bouncerRepositoryProvider;
        this.profileRepositoryProvider = profileRepositoryProvider;
        this.errorReporterProvider = errorReporterProvider;
    }

    /**
     * Only wraps the providers in a new factory; nothing is cached, so two calls give two separate
     * factories.
     */
    public static dagger.internal.Factory<BouncerViewModel> create(javax.inject.Provider<BouncerRepository> bouncerRepositoryProvider, javax.inject.Provider<ProfileRepository> profileRepositoryProvider, javax.inject.Provider<EventListenerAdapter> errorReporterProvider) {
        return new BouncerViewModelFactory(bouncerRepositoryProvider, profileRepositoryProvider, errorReporterProvider);
    }

    @Override
    public BouncerViewModel get() {
        // Every call builds a new view model. Whether the repositories are shared between calls
        // depends on the providers' scopes, not on this class.
        return new BouncerViewModel(bouncerRepositoryProvider.get(), profileRepositoryProvider.get(), errorReporterProvider.get());
    }
}
