package io.wondrous.sns.util;

import f.b.d.o;
import f.b.d.q;
import f.b.i_2;

import java.util.List;

class RetryDecider implements o<RetryPolicies.RetryAttempt, i_2<RetryPolicies.RetryAttempt>> {

    final q predicate;
    final List abortOn;
    final List retryOn;

    RetryDecider(q predicate, List abortOn, List retryOn) {
        this.predicate = predicate;
        this.abortOn = abortOn;
        this.retryOn = retryOn;
    }

    @Override
    public i_2<RetryPolicies.RetryAttempt> apply(RetryPolicies.RetryAttempt attempt) throws Exception {
        if (!predicate.test(attempt.getError())) {
            return i_2.a(attempt.getError());
        } else {
            // Order matters: the predicate is checked first, then abortOn, then retryOn. A class
            // listed in both lists therefore aborts.
            for (Class clazz : (List<Class>) abortOn) {
                if (clazz.isAssignableFrom(attempt.getError().getClass())) {
                    return i_2.a(attempt.getError());
                }
            }
            // An empty retryOn retries every error that passed the predicate and abortOn. A
            // non-empty one retries only the listed types and their subclasses.
            if (retryOn.size() > 0) {
                for (Class clazz : (List<Class>) retryOn) {
                    if (clazz.isAssignableFrom(attempt.getError().getClass())) {
                        return i_2.b(attempt);
                    }
                }
                return i_2.a(attempt.getError());
            } else {
                return i_2.b(attempt);
            }
        }
    }
}
