/*
 * Adapts NetworkModule.provideGson to Dagger's Factory: get() and the static provideGson both call
 * the module and reject a null result.
 */
package com.norvevik.vidoo.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideGsonFactory implements Factory<Gson> {
    private final NetworkModule networkModule;

    public ProvideGsonFactory(NetworkModule networkModule) {
        this.networkModule = networkModule;
    }

    public static ProvideGsonFactory create(NetworkModule networkModule) {
        return new ProvideGsonFactory(networkModule);
    }

    public static Gson provideGson(NetworkModule networkModule) {
        // A null from the module fails here with NullPointerException carrying this message, so no
        // null Gson is ever returned.
        return (Gson) Preconditions.checkNotNull(networkModule.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Gson get() {
        return provideGson(this.networkModule);
    }
}
