/*
 * Supplies FirebaseFirestore from ApplicationModule.provideFirestore. That method takes no
 * arguments, so this factory holds only the module and has no providers to resolve.
 */
package com.norvevik.vidoo.di.modules;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseFirestoreFactory implements Factory<FirebaseFirestore> {
    private final ApplicationModule module;

    public FirebaseFirestoreFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public FirebaseFirestore get() {
        // Delegates to the static method so that both entry points share the null check.
        return provideFirebaseFirestore(module);
    }

    public static FirebaseFirestoreFactory create(ApplicationModule module) {
        return new FirebaseFirestoreFactory(module);
    }

    public static FirebaseFirestore provideFirebaseFirestore(ApplicationModule instance) {
        // Throws NullPointerException with the message below if provideFirestore returns null.
        return Preconditions.checkNotNull(instance.provideFirestore(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
