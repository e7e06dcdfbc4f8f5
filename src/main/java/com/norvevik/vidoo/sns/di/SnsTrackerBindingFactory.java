/*
 * Supplies an EventListenerAdapter by turning a VidooSnsTracker into the adapter the module
 * builds. Each get call resolves the tracker provider and passes the tracker, with the module, to
 * the static provide method. That method delegates to provideSnsTrackerBinding and throws when the
 * module returns null. Nothing is cached between calls.
 */
package com.norvevik.vidoo.sns.di;

import com.norvevik.vidoo.sns.tracking.VidooSnsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.wondrous.sns.config2.EventListenerAdapter;

import javax.inject.Provider;

public final class SnsTrackerBindingFactory implements Factory<EventListenerAdapter> {

    private final VidooSnsModule module;
    private final Provider<VidooSnsTracker> trackerProvider;

    public SnsTrackerBindingFactory(VidooSnsModule module, Provider<VidooSnsTracker> trackerProvider) {
        this.module = module;
        this.trackerProvider = trackerProvider;
    }

    public static SnsTrackerBindingFactory create(VidooSnsModule module, Provider<VidooSnsTracker> trackerProvider) {
        return new SnsTrackerBindingFactory(module, trackerProvider);
    }

    public static EventListenerAdapter provideSnsTrackerBinding(VidooSnsModule module, VidooSnsTracker tracker) {
        return Preconditions.checkNotNull(module.provideSnsTrackerBinding(tracker), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public EventListenerAdapter get() {
        return provideSnsTrackerBinding(this.module, this.trackerProvider.get());
    }
}
