/*
 * Exposes FirebaseRemoteConfig through ApplicationModule.provideRemoteConfig, which needs no
 * inputs. As a result, get(), create and the static provide method all reduce to one null-checked
 * module call.
 */
package com.norvevik.vidoo.di.modules;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseRemoteConfigFactory implements Factory<FirebaseRemoteConfig> {
    private final ApplicationModule module;

    public FirebaseRemoteConfigFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public FirebaseRemoteConfig get() {
        return provideFirebaseRemoteConfig(module);
    }

    public static FirebaseRemoteConfigFactory create(ApplicationModule module) {
        return new FirebaseRemoteConfigFactory(module);
    }

    public static FirebaseRemoteConfig provideFirebaseRemoteConfig(ApplicationModule instance) {
        // If the module yields null, checkNotNull throws NullPointerException with this message,
        // so a missing instance fails at injection time.
        return Preconditions.checkNotNull(instance.provideRemoteConfig(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
