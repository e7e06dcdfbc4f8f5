/*
 * Maps a 1-based retry number to an exponentially growing delay in milliseconds, with an optional
 * cap.
 */
package io.wondrous.sns.util;

import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

class BackoffDelayFunction implements Function<Integer, Long> {
    final RetryPolicies.Builder builder;
    final double multiplier;
    final TimeUnit unit;
    final long initialDelay;
    final long maxDelay;

    BackoffDelayFunction(RetryPolicies.Builder builder, double multiplier, TimeUnit unit, long initialDelay, long maxDelay) {
        this.builder = builder;
        this.multiplier = multiplier;
        this.unit = unit;
        this.initialDelay = initialDelay;
        this.maxDelay = maxDelay;
    }

    @Override
    public Long apply(Integer retryNumber) {
        // Retry n waits initialDelay times multiplier^(n-1). With 100 ms and a multiplier of 2,
        // retries 1, 2 and 3 get 100, 200 and 400 ms.
        long nextDelay = Math.round(Math.pow(multiplier, retryNumber - 1) * unit.toMillis(initialDelay));
        // A maxDelay of -1 means no cap. Otherwise the cap applies: with a 300 ms cap, the third
        // delay above becomes 300.
        if (maxDelay == -1L) {
            return nextDelay;
        }
        return Math.min(unit.toMillis(maxDelay), nextDelay);
    }
}
