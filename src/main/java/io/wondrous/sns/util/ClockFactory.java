/*
 * A dependency-injection factory held as one shared object; its get() builds a new Clock on every
 * call.
 */
package io.wondrous.sns.util;

import dagger.internal.Factory;

public final class ClockFactory implements Factory<Clock> {
    private static final ClockFactory INSTANCE = new ClockFactory();

    public static Factory<Clock> create() {
        return INSTANCE;
    }

    @Override
    public Clock get() {
        return new Clock();
    }
}
