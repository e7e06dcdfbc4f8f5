/*
 * Wraps NetworkModule.provideCertificatePinner for injection: get() calls the static
 * provideHttpClient, which returns the module's okhttp3.CertificatePinner after a null check.
 */
package com.norvevik.vidoo.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Unscoped factory for okhttp3.CertificatePinner; the module is asked anew on every get().
 */
public final class ProvideHttpClientFactory implements Factory<okhttp3.CertificatePinner> {
    private final NetworkModule networkModule;

    public ProvideHttpClientFactory(NetworkModule networkModule) {
        this.networkModule = networkModule;
    }

    /**
     * Static creation entry point, equivalent to calling the constructor.
     */
    public static ProvideHttpClientFactory create(NetworkModule networkModule) {
        return new ProvideHttpClientFactory(networkModule);
    }

    public static okhttp3.CertificatePinner provideHttpClient(NetworkModule networkModule) {
        // A null pinner from the module throws NullPointerException with this message, so callers
        // never receive null.
        return (okhttp3.CertificatePinner) Preconditions.checkNotNull(networkModule.provideCertificatePinner(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public okhttp3.CertificatePinner get() {
        return provideHttpClient(this.networkModule);
    }
}
