package io.wondrous.sns.util;

/**
 * The wall clock, injected so that code reading the time can be given another one.
 */
public class Clock {

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public long now() {
        return currentTimeMillis();
    }
}
