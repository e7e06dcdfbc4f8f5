/*
 * Supplies a LocationManager by passing a Context from its provider to
 * AppModule.provideLocationManager on each get().
 */
package io.wondrous.sns.di;

import android.content.Context;
import android.location.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationManagerFactory implements Factory<LocationManager> {
    private final Provider<Context> contextProvider;

    public LocationManagerFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static Factory<LocationManager> create(Provider<Context> contextProvider) {
        return new LocationManagerFactory(contextProvider);
    }

    @Override
    public LocationManager get() {
        // The result is returned without a null check, so a null from the module method is passed
        // on unchanged.
        return AppModule.provideLocationManager(contextProvider.get());
    }
}
