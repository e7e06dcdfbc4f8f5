package io.wondrous.sns.util;

import f.b.C;
import f.b.d.o;
import f.b.i_2;

import java.util.concurrent.TimeUnit;

class RetryDelayFunction implements o<RetryPolicies.RetryAttempt, i_2<RetryPolicies.RetryAttempt>> {

    final C scheduler;

    RetryDelayFunction(C scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public i_2<RetryPolicies.RetryAttempt> apply(final RetryPolicies.RetryAttempt attempt) {
        // The -1 sentinel ends retrying by re-emitting the original error.
        if (attempt.getCount() == -1L) {
            return i_2.a(attempt.getError());
        } else {
            // Otherwise the count is used as the delay in milliseconds on scheduler.
            return i_2.a(attempt.getCount(), TimeUnit.MILLISECONDS, scheduler)
                    .f(new LongToValueFunction(attempt));
        }
    }
}
