/*
 * Dagger factory that builds a StreamPermissions from the injected Context. Each get() call
 * constructs a new instance, so no singleton scoping happens here.
 */
package io.wondrous.sns.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CameraAvailabilityFactory implements Factory<StreamPermissions> {
    private final Provider<Context> contextProvider;

    public CameraAvailabilityFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public StreamPermissions get() {
        return new StreamPermissions(contextProvider.get());
    }

    public static Factory<StreamPermissions> create(Provider<Context> contextProvider) {
        return new CameraAvailabilityFactory(contextProvider);
    }
}
