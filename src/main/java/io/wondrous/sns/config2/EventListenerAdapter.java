package io.wondrous.sns.config2;

import android.os.Bundle;

import io.wondrous.sns.analytics.EventItem;
import io.wondrous.sns.analytics2.EventLogger;
import io.wondrous.sns.callbacks.AuthCallback2;
import io.wondrous.sns.callbacks.AuthResult2;

import java.util.List;

/**
 * Convenience type so you don't need to handle every event if you're only concerned with a single
 * event.
 *
 */
public abstract class EventListenerAdapter implements AuthCallback2 {
    /**
     * The one-argument form passes an empty bundle to the two-argument form, so a subclass only
     * needs to override that one.
     */
    public void onAuthResult(AuthResult2 result) {
        this.onAuthResult(result, Bundle.EMPTY);
    }

    @Override
    public void onAuthResult(AuthResult2 result, Bundle bundle) {
    }

    @Override
    public void onError(Throwable error) {
    }

    @Deprecated
    public void onEventsFlushed(EventLogger eventLogger, List<EventItem> events) {
    }
}
