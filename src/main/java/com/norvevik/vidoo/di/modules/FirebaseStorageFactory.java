/*
 * Provides FirebaseStorage through ApplicationModule.provideStorage with no dependencies; the only
 * state is the module passed in at construction.
 */
package com.norvevik.vidoo.di.modules;

import com.google.firebase.storage.FirebaseStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseStorageFactory implements Factory<FirebaseStorage> {
    private final ApplicationModule module;

    public FirebaseStorageFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public FirebaseStorage get() {
        // Goes through the static method so that get() and direct callers share one null check,
        // which throws NullPointerException on a null result.
        return provideFirebaseStorage(module);
    }

    public static FirebaseStorageFactory create(ApplicationModule module) {
        return new FirebaseStorageFactory(module);
    }

    public static FirebaseStorage provideFirebaseStorage(ApplicationModule instance) {
        return Preconditions.checkNotNull(instance.provideStorage(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
