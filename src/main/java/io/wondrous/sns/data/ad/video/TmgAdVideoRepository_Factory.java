/*
 * Dagger factory that builds a TmgAdVideoRepository on each get() call, asking the provider for
 * the TmgApiLibrary at that moment rather than at construction.
 */
package io.wondrous.sns.data.ad.video;

import dagger.internal.Factory;

import io.wondrous.sns.api.tmg.TmgApiLibrary;

import javax.inject.Provider;

public final class TmgAdVideoRepository_Factory implements Factory<TmgAdVideoRepository> {
    private final Provider<TmgApiLibrary> apiLibraryProvider;

    public TmgAdVideoRepository_Factory(Provider<TmgApiLibrary> apiLibraryProvider) {
        this.apiLibraryProvider = apiLibraryProvider;
    }

    @Override
    public TmgAdVideoRepository get() {
        // Nothing is cached, so two get() calls yield two separate repositories.
        return new TmgAdVideoRepository(apiLibraryProvider.get());
    }

    public static Factory<TmgAdVideoRepository> create(Provider<TmgApiLibrary> apiLibraryProvider) {
        return new TmgAdVideoRepository_Factory(apiLibraryProvider);
    }
}
