/*
 * Supplies FirebaseAnalytics to the graph. get() reads a Context from contextProvider and hands it
 * to ApplicationModule.provideAnalytics through the static provideFirebaseAnalytics, which fails
 * fast on null.
 */
package com.norvevik.vidoo.di.modules;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FirebaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
    private final ApplicationModule module;

    private final Provider<Context> contextProvider;

    /**
     * Only stores the providers; no Context is resolved until get() runs, so constructing this
     * factory never builds a Context.
     */
    public FirebaseAnalyticsFactory(ApplicationModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public FirebaseAnalytics get() {
        // Each call repeats the Context lookup and the module call.
        return provideFirebaseAnalytics(module, contextProvider.get());
    }

    public static FirebaseAnalyticsFactory create(ApplicationModule module,
            Provider<Context> contextProvider) {
        return new FirebaseAnalyticsFactory(module, contextProvider);
    }

    public static FirebaseAnalytics provideFirebaseAnalytics(ApplicationModule instance,
            Context context) {
        return Preconditions.checkNotNull(instance.provideAnalytics(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
