/*
 * Yields FirebaseAuth by passing a provider-supplied Context to ApplicationModule.provideAuth and
 * null-checking the result.
 */
package com.norvevik.vidoo.di.modules;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseAuthFactory implements Factory<FirebaseAuth> {
    private final ApplicationModule module;

    private final Provider<Context> contextProvider;

    public FirebaseAuthFactory(ApplicationModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public FirebaseAuth get() {
        // Each call resolves the Context again and calls the module again. Whether the same
        // FirebaseAuth comes back is decided by the module, not by this class.
        return provideFirebaseAuth(module, contextProvider.get());
    }

    public static FirebaseAuthFactory create(ApplicationModule module,
            Provider<Context> contextProvider) {
        return new FirebaseAuthFactory(module, contextProvider);
    }

    public static FirebaseAuth provideFirebaseAuth(ApplicationModule instance, Context context) {
        // A null return becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideAuth(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
