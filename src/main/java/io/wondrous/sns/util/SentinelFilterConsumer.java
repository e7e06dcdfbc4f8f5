/*
 * Forwards each retry attempt to the wrapped onRetry callback, except the -1 sentinel that marks
 * exhausted delays.
 */
package io.wondrous.sns.util;

import io.reactivex.functions.Consumer;

class SentinelFilterConsumer implements Consumer<RetryPolicies.RetryAttempt> {
    final Consumer onRetry;

    SentinelFilterConsumer(Consumer onRetry) {
        this.onRetry = onRetry;
    }

    @Override
    public void accept(RetryPolicies.RetryAttempt retryAttempt) throws Exception {
        if (retryAttempt.getCount() != -1L) {
            onRetry.accept(retryAttempt);
        }
    }
}
