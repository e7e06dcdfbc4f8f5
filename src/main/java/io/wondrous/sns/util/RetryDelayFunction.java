/*
 * Waits out the delay carried by a retry attempt on the given scheduler before letting the attempt
 * through, or ends with the error once the delays are used up.
 */
package io.wondrous.sns.util;

import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.Flowable;

import java.util.concurrent.TimeUnit;

class RetryDelayFunction implements Function<RetryPolicies.RetryAttempt, Flowable<RetryPolicies.RetryAttempt>> {

    final Scheduler scheduler;

    RetryDelayFunction(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public Flowable<RetryPolicies.RetryAttempt> apply(final RetryPolicies.RetryAttempt attempt) {
        // -1 is the sentinel appended after the last delay and means no retries remain.
        if (attempt.getCount() == -1L) {
            return Flowable.error(attempt.getError());
        } else {
            return Flowable.timer(attempt.getCount(), TimeUnit.MILLISECONDS, scheduler)
                    .map(new LongToValueFunction(attempt));
        }
    }
}
