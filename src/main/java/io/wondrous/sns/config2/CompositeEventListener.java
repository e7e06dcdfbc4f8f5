/*
 * Passes authentication results, errors and flushed-event callbacks on to every registered
 * EventListenerAdapter, in the order they were added. Listeners join through add(), which returns
 * this so calls can be chained.
 */
package io.wondrous.sns.config2;

import android.os.Bundle;

import io.wondrous.sns.analytics.EventItem;
import io.wondrous.sns.analytics2.EventLogger;
import io.wondrous.sns.callbacks.AuthResult2;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * A simple proxy delegate for all event listeners
 *
 */
@Singleton
public class CompositeEventListener extends EventListenerAdapter {

    /**
     * Registration order is dispatch order, and a listener added twice is called twice for each
     * event.
     */
    private final List<EventListenerAdapter> listeners = new ArrayList<>();

    @Inject
    public CompositeEventListener() {
    }

    /**
     * Forwards the one-argument form itself instead of relying on the base class to turn it into
     * the bundle form, so each listener's own one-argument override runs.
     */
    @Override
    public void onAuthResult(AuthResult2 result) {
        for (EventListenerAdapter listener : listeners) {
            listener.onAuthResult(result);
        }
    }

    @Override
    public void onAuthResult(AuthResult2 result, Bundle bundle) {
        for (EventListenerAdapter listener : listeners) {
            listener.onAuthResult(result, bundle);
        }
    }

    @Override
    @Deprecated
    public void onEventsFlushed(EventLogger eventLogger, List<EventItem> events) {
        for (EventListenerAdapter listener : listeners) {
            listener.onEventsFlushed(eventLogger, events);
        }
    }

    @Override
    public void onError(Throwable error) {
        for (EventListenerAdapter listener : listeners) {
            listener.onError(error);
        }
    }

    public CompositeEventListener add(EventListenerAdapter listener) {
        listeners.add(listener);
        return this;
    }
}
