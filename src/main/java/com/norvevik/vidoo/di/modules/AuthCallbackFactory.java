/*
 * Builds an AuthCallback by passing a Context from the injected provider to
 * ApplicationModule.provideAuthCallback. get() and the static create/provide pair are the two ways
 * in, and both end in the same null-checked call.
 */
package com.norvevik.vidoo.di.modules;

import android.content.Context;

import com.norvevik.vidoo.auth.AuthCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthCallbackFactory implements Factory<AuthCallback> {
    private final ApplicationModule module;

    private final Provider<Context> contextProvider;

    public AuthCallbackFactory(ApplicationModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public AuthCallback get() {
        return provideAuthCallback(module, contextProvider.get());
    }

    public static AuthCallbackFactory create(ApplicationModule module,
            Provider<Context> contextProvider) {
        return new AuthCallbackFactory(module, contextProvider);
    }

    public static AuthCallback provideAuthCallback(ApplicationModule instance, Context context) {
        // checkNotNull throws NullPointerException with this message if the module returns null,
        // so callers never receive a null AuthCallback.
        return Preconditions.checkNotNull(instance.provideAuthCallback(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
