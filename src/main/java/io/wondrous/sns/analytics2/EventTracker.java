/*
 * Abstract event description with one process-wide instance in a static field; getInstance returns
 * null until setInstance is called.
 */
package io.wondrous.sns.analytics2;

public abstract class EventTracker {

    private static EventTracker instance;

    public static void setInstance(EventTracker instance) {
        EventTracker.instance = instance;
    }

    public static EventTracker getInstance() {
        return instance;
    }

    public abstract String[] getTags();

    public abstract String getName();
    public abstract long getTimestamp();
    public abstract String getSessionId();
}
