/*
 * Single static setter that stores an event listener adapter in a LiveFiltersActivity's
 * liveFiltersTracker field, unchecked.
 */
package io.wondrous.sns;


import io.wondrous.sns.config2.EventListenerAdapter;

public final class LiveFiltersActivityMembersInjector {
    public static void injectLiveFiltersTracker(LiveFiltersActivity instance, EventListenerAdapter liveFiltersTracker) {
        instance.liveFiltersTracker = liveFiltersTracker;
    }
}
