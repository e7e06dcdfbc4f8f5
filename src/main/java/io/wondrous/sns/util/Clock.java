package io.wondrous.sns.util;

import android.os.SystemClock;

/**
 * The wall clock, injected so that code reading the time can be given another one.
 */
public class Clock {

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * now delegates to currentTimeMillis, so overriding currentTimeMillis changes both.
     */
    public long now() {
        return currentTimeMillis();
    }

    /** Milliseconds since boot, for intervals that must not jump with the wall clock. */
    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
