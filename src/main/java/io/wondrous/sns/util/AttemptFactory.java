/*
 * Pairs each error from the retry stream with its zipped delay value to make a
 * RetryPolicies.RetryAttempt.
 */
package io.wondrous.sns.util;

import io.reactivex.functions.BiFunction;

class AttemptFactory implements BiFunction<Throwable, Long, RetryPolicies.RetryAttempt> {
    @Override
    public RetryPolicies.RetryAttempt apply(Throwable error, Long attemptNumber) {
        return new RetryPolicies.RetryAttempt(error, attemptNumber);
    }
}
