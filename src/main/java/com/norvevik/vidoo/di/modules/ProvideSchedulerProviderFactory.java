/*
 * Exposes NetworkModule.provideSchedulerProvider as a Factory, and get() delegates to the static
 * method, so each call asks the module again with no caching in this class.
 */
package com.norvevik.vidoo.di.modules;

import com.norvevik.vidoo.domain.repos.SchedulerProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideSchedulerProviderFactory implements Factory<SchedulerProvider> {
    private final NetworkModule networkModule;

    public ProvideSchedulerProviderFactory(NetworkModule networkModule) {
        this.networkModule = networkModule;
    }

    public static ProvideSchedulerProviderFactory create(NetworkModule networkModule) {
        return new ProvideSchedulerProviderFactory(networkModule);
    }

    public static SchedulerProvider provideSchedulerProvider(NetworkModule networkModule) {
        // checkNotNull turns a null module result into NullPointerException with this message, and
        // a non-null result is returned unchanged.
        return (SchedulerProvider) Preconditions.checkNotNull(networkModule.provideSchedulerProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SchedulerProvider get() {
        return provideSchedulerProvider(this.networkModule);
    }
}
