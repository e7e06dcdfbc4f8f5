/*
 * Converts a duration in the configured unit to milliseconds; for example, 2 with SECONDS becomes
 * 2000.
 */
package io.wondrous.sns.util;

import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

class LongToMillis implements Function<Long, Long> {

    final TimeUnit unit;

    LongToMillis(TimeUnit unit) {
        this.unit = unit;
    }

    @Override
    public Long apply(Long time) {
        return unit.toMillis(time);
    }
}
