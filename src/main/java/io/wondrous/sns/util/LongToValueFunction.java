package io.wondrous.sns.util;

public final class LongToValueFunction implements io.reactivex.functions.Function<Long, RetryPolicies.RetryAttempt> {
    private final RetryPolicies.RetryAttempt target;

    public LongToValueFunction(RetryPolicies.RetryAttempt target) {
        this.target = target;
    }

    @Override
    public final RetryPolicies.RetryAttempt apply(Long value) throws Exception {
        // The timer's tick carries no value of its own: the attempt goes on downstream.
        return target;
    }
}
