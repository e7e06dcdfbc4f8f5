/*
 * Turns the injected Application into a Context by calling
 * ApplicationModule.provideApplicationContext inside a null check; Context is the type that
 * several factories here take through a Provider.
 */
package com.norvevik.vidoo.di.modules;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextFactory implements Factory<Context> {
    private final ApplicationModule module;

    private final Provider<Application> applicationProvider;

    public ContextFactory(ApplicationModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Context get() {
        // The Application is looked up on every call, so this factory holds no Context of its own.
        // Any reuse of one instance depends on the module or on how the provider is wired.
        return provideContext(module, applicationProvider.get());
    }

    public static ContextFactory create(ApplicationModule module,
            Provider<Application> applicationProvider) {
        return new ContextFactory(module, applicationProvider);
    }

    public static Context provideContext(ApplicationModule instance, Application application) {
        return Preconditions.checkNotNull(instance.provideApplicationContext(application), "Cannot return null from a non-@Nullable @Provides method");
    }
}
