/*
 * Supplies VidooPreference by passing a Context from the injected provider to
 * ApplicationModule.providePreference and null-checking what comes back.
 */
package com.norvevik.vidoo.di.modules;

import android.content.Context;

import com.norvevik.vidoo.storage.VidooPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VidooPreferenceFactory implements Factory<VidooPreference> {
    private final ApplicationModule module;

    private final Provider<Context> contextProvider;

    public VidooPreferenceFactory(ApplicationModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public VidooPreference get() {
        // The Context is fetched lazily on each call, so the factory can be built before any
        // Context exists. It keeps no VidooPreference instance of its own.
        return provideVidooPreference(module, contextProvider.get());
    }

    public static VidooPreferenceFactory create(ApplicationModule module,
            Provider<Context> contextProvider) {
        return new VidooPreferenceFactory(module, contextProvider);
    }

    public static VidooPreference provideVidooPreference(ApplicationModule instance, Context context) {
        // A null from providePreference throws NullPointerException with this message.
        return Preconditions.checkNotNull(instance.providePreference(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
