package io.wondrous.sns.util;

import f.b.d.c_2;

/**
 * Pairs each error with the Long it is combined with. RetryDelayFunction reads that Long as
 * milliseconds.
 */
class AttemptFactory implements c_2<Throwable, Long, RetryPolicies.RetryAttempt> {
    @Override
    public RetryPolicies.RetryAttempt apply(Throwable error, Long attemptNumber) {
        return new RetryPolicies.RetryAttempt(error, attemptNumber);
    }
}
