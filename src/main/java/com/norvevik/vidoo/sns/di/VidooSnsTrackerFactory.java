/*
 * Supplies a VidooSnsTracker for injection from a VidooTrackerCallback. Each get call resolves the
 * callback provider and passes the callback, with the module, to the static
 * provideVidooSnsTracker. That method delegates to the module and throws if the module returns
 * null. The constructor and create only store their arguments, so the callback is not resolved
 * until get runs.
 */
package com.norvevik.vidoo.sns.di;

import com.norvevik.vidoo.sns.tracking.VidooSnsTracker;
import com.norvevik.vidoo.tracking.VidooTrackerCallback;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VidooSnsTrackerFactory implements Factory<VidooSnsTracker> {

    private final VidooSnsModule module;
    private final Provider<VidooTrackerCallback> callbackProvider;

    public VidooSnsTrackerFactory(VidooSnsModule module, Provider<VidooTrackerCallback> callbackProvider) {
        this.module = module;
        this.callbackProvider = callbackProvider;
    }

    public static VidooSnsTrackerFactory create(VidooSnsModule module, Provider<VidooTrackerCallback> callbackProvider) {
        return new VidooSnsTrackerFactory(module, callbackProvider);
    }

    public static VidooSnsTracker provideVidooSnsTracker(VidooSnsModule module, VidooTrackerCallback callback) {
        return Preconditions.checkNotNull(module.provideVidooSnsTracker(callback), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public VidooSnsTracker get() {
        return provideVidooSnsTracker(this.module, this.callbackProvider.get());
    }
}
