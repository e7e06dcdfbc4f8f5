/*
 * Supplies an AmplitudeClient to the Dagger graph by passing a Context from the injected provider
 * to ApplicationModule.provideAmplitude. get() takes a fresh Context on each call and hands off to
 * the static provideAmplitudeClient, which rejects a null result.
 */
package com.norvevik.vidoo.di.modules;

import android.content.Context;

import com.amplitude.api.AmplitudeClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AmplitudeClientFactory implements Factory<AmplitudeClient> {
    private final ApplicationModule module;

    private final Provider<Context> contextProvider;

    public AmplitudeClientFactory(ApplicationModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public AmplitudeClient get() {
        // Nothing is cached here: every get() fetches the Context and calls the module again.
        return provideAmplitudeClient(module, contextProvider.get());
    }

    public static AmplitudeClientFactory create(ApplicationModule module,
            Provider<Context> contextProvider) {
        return new AmplitudeClientFactory(module, contextProvider);
    }

    public static AmplitudeClient provideAmplitudeClient(ApplicationModule instance,
            Context context) {
        return Preconditions.checkNotNull(instance.provideAmplitude(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
