/*
 * Supplies FirebaseFunctions by calling ApplicationModule.provideFunctions, which takes no
 * arguments. With no dependencies, the factory carries only the module reference.
 */
package com.norvevik.vidoo.di.modules;

import com.google.firebase.functions.FirebaseFunctions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseFunctionsFactory implements Factory<FirebaseFunctions> {
    private final ApplicationModule module;

    public FirebaseFunctionsFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public FirebaseFunctions get() {
        // Runs the module method on every call; this class caches nothing.
        return provideFirebaseFunctions(module);
    }

    public static FirebaseFunctionsFactory create(ApplicationModule module) {
        return new FirebaseFunctionsFactory(module);
    }

    public static FirebaseFunctions provideFirebaseFunctions(ApplicationModule instance) {
        // A null result throws NullPointerException instead of being returned.
        return Preconditions.checkNotNull(instance.provideFunctions(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
