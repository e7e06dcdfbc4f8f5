/*
 * Builds a MapViewModelFactory on each get() from the class-to-provider map that its provider
 * yields at that moment.
 */
package io.wondrous.sns.di;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class MapViewModelFactoryBuilder implements Factory<MapViewModelFactory> {
    private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providers;

    public MapViewModelFactoryBuilder(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providers) {
        this.providers = providers;
    }

    public static Factory<MapViewModelFactory> create(
            Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providers) {
        return new MapViewModelFactoryBuilder(providers);
    }

    @Override
    public MapViewModelFactory get() {
        // Nothing is cached here, so each call wraps the current map in a separate
        // MapViewModelFactory.
        return new MapViewModelFactory(providers.get());
    }
}
