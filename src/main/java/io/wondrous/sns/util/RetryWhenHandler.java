package io.wondrous.sns.util;

import f.b.C;
import f.b.d.g_2;
import f.b.d.o;
import f.b.i_2;

class RetryWhenHandler implements o<i_2<? extends Throwable>, i_2<Object>> {
    final i_2 delays;
    final o handler;
    final g_2 onRetry;
    final C scheduler;

    RetryWhenHandler(i_2 delays, o handler, g_2 onRetry, C scheduler) {
        this.delays = delays;
        this.handler = handler;
        this.onRetry = onRetry;
        this.scheduler = scheduler;
    }

    @Override
    public i_2<Object> apply(i_2<? extends Throwable> observable) {
        // Each error is paired with a Long from delays, and that value is later used as the delay
        // in milliseconds. A count of -1L is the sentinel that SentinelFilterConsumer hides from
        // onRetry and RetryDelayFunction turns back into the error.
        return observable.b(delays.a(i_2.b(-1L)), RetryPolicies.attemptCreator)
                .b(handler)
                .b(RetryPolicies.filteredConsumer(onRetry))
                .b(RetryPolicies.delayHandler(scheduler));
    }
}
