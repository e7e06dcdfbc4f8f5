/*
 * Supplies a Location: each get() asks its provider for a LocationManager and passes it to
 * AppModule.provideLastKnownLocation.
 */
package io.wondrous.sns.di;

import android.location.Location;
import android.location.LocationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationFactory implements Factory<Location> {
    private final Provider<LocationManager> locationManagerProvider;

    public LocationFactory(Provider<LocationManager> locationManagerProvider) {
        this.locationManagerProvider = locationManagerProvider;
    }

    public static Factory<Location> create(Provider<LocationManager> locationManagerProvider) {
        return new LocationFactory(locationManagerProvider);
    }

    @Override
    public Location get() {
        // No null check follows, so a null from the module method reaches the caller as it is.
        return AppModule.provideLastKnownLocation(locationManagerProvider.get());
    }
}
