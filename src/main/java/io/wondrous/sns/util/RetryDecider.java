/*
 * Decides whether a failed attempt may be retried. It either passes the attempt on as a one-item
 * Flowable or ends the stream with the original error.
 */
package io.wondrous.sns.util;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Flowable;

import java.util.List;

class RetryDecider implements Function<RetryPolicies.RetryAttempt, Flowable<RetryPolicies.RetryAttempt>> {

    final Predicate predicate;
    final List abortOn;
    final List retryOn;

    RetryDecider(Predicate predicate, List abortOn, List retryOn) {
        this.predicate = predicate;
        this.abortOn = abortOn;
        this.retryOn = retryOn;
    }

    @Override
    public Flowable<RetryPolicies.RetryAttempt> apply(RetryPolicies.RetryAttempt attempt) throws Exception {
        // Checks run in order. First the predicate must accept the error. Then an abortOn entry
        // that is the error's class, or one of its supertypes, stops retrying.
        if (!predicate.test(attempt.getError())) {
            return Flowable.error(attempt.getError());
        } else {
            for (Class clazz : (List<Class>) abortOn) {
                if (clazz.isAssignableFrom(attempt.getError().getClass())) {
                    return Flowable.error(attempt.getError());
                }
            }
            // A non-empty retryOn list acts as an allow-list, so the error must match one of its
            // entries. An empty list lets through every error that got this far.
            if (retryOn.size() > 0) {
                for (Class clazz : (List<Class>) retryOn) {
                    if (clazz.isAssignableFrom(attempt.getError().getClass())) {
                        return Flowable.just(attempt);
                    }
                }
                return Flowable.error(attempt.getError());
            } else {
                return Flowable.just(attempt);
            }
        }
    }
}
