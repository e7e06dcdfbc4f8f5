package io.wondrous.sns.util;

import f.b.d.g_2;

class SentinelFilterConsumer implements g_2<RetryPolicies.RetryAttempt> {
    final g_2 onRetry;

    SentinelFilterConsumer(g_2 onRetry) {
        this.onRetry = onRetry;
    }

    @Override
    public void accept(RetryPolicies.RetryAttempt retryAttempt) throws Exception {
        // A count of -1 is the no-more-retries sentinel and is never passed to onRetry.
        if (retryAttempt.getCount() != -1L) {
            onRetry.accept(retryAttempt);
        }
    }
}
