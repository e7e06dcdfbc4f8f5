package com.norvevik.vidoo.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Unscoped factory for h.k_2; the module is asked anew on every get().
 */
public final class ProvideHttpClientFactory implements Factory<h.k_2> {
    private final NetworkModule networkModule;

    public ProvideHttpClientFactory(NetworkModule networkModule) {
        this.networkModule = networkModule;
    }

    public static ProvideHttpClientFactory create(NetworkModule networkModule) {
        return new ProvideHttpClientFactory(networkModule);
    }

    public static h.k_2 provideHttpClient(NetworkModule networkModule) {
        // The value comes from provideCertificatePinner, and a null result fails here with a
        // NullPointerException.
        return (h.k_2) Preconditions.checkNotNull(networkModule.provideCertificatePinner(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public h.k_2 get() {
        return provideHttpClient(this.networkModule);
    }
}
