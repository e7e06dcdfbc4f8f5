package io.wondrous.sns.util;

import d.a.c_2;

/**
 * Stateless singleton factory; each get() returns a new Clock.
 */
public final class ClockFactory implements c_2<Clock> {
    private static final ClockFactory INSTANCE = new ClockFactory();

    public static c_2<Clock> create() {
        return INSTANCE;
    }

    @Override
    public Clock get() {
        return new Clock();
    }
}
