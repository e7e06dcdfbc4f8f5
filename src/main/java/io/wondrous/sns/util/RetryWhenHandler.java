/*
 * Turns the stream of errors into a stream of retry signals. Every stage runs through concatMap,
 * so attempts are handled one at a time and in order.
 */
package io.wondrous.sns.util;

import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Flowable;

class RetryWhenHandler implements Function<Flowable<? extends Throwable>, Flowable<Object>> {
    final Flowable delays;
    final Function handler;
    final Consumer onRetry;
    final Scheduler scheduler;

    RetryWhenHandler(Flowable delays, Function handler, Consumer onRetry, Scheduler scheduler) {
        this.delays = delays;
        this.handler = handler;
        this.onRetry = onRetry;
        this.scheduler = scheduler;
    }

    @Override
    public Flowable<Object> apply(Flowable<? extends Throwable> observable) {
        // Appending -1 gives the error after the last delay a partner, so the zip still emits it
        // and the sentinel ends the stream. onRetry fires before the wait, not after it.
        return observable.zipWith(delays.concatWith(Flowable.just(-1L)), RetryPolicies.attemptCreator)
                .concatMap(handler)
                .doOnNext(RetryPolicies.filteredConsumer(onRetry))
                .concatMap(RetryPolicies.delayHandler(scheduler));
    }
}
