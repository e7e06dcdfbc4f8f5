/*
 * Builds a function shaped for Flowable.retryWhen. Each upstream error is paired with the next
 * value from a delay stream, filtered by RetryDecider, reported to onRetry, and then released
 * after the delay by RetryDelayFunction, which triggers the resubscription. The Builder chooses
 * the delay stream (zero, constant or exponential) and an optional retry cap. build() assembles
 * these pieces through buildHandler and createHandler into a RetryWhenHandler. Once the delays run
 * out, the next error propagates downstream.
 */
package io.wondrous.sns.util;

import io.reactivex.Scheduler;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Builds retry handlers that turn a stream of errors into a stream of delayed retry signals.
 * Retrying can be limited to specific Throwables and to a number of attempts, with either a
 * constant delay or an exponential backoff.
 */
public final class RetryPolicies {
    /**
     * Shared factory that RetryWhenHandler uses to combine an error with its delay.
     */
    static BiFunction<Throwable, Long, RetryAttempt> attemptCreator = new AttemptFactory();

    private static Function<Flowable<? extends Throwable>, Flowable<Object>> buildHandler(
            Flowable<Long> delays,
            Scheduler scheduler,
            Consumer<? super RetryAttempt> onRetry,
            List<Class<? extends Throwable>> retryOn,
            List<Class<? extends Throwable>> abortOn,
            Predicate<? super Throwable> predicate) {

        Function<RetryAttempt, Flowable<RetryAttempt>> handler =
                createClassifier(retryOn, abortOn, predicate);
        return createHandler(delays, scheduler, onRetry, handler);
    }

    /**
     * Wraps onRetry so the -1 end-of-delays sentinel is never reported as a retry.
     */
    static Consumer<RetryAttempt> filteredConsumer(Consumer<? super RetryAttempt> onRetry) {
        return new SentinelFilterConsumer(onRetry);
    }

    static Function<RetryAttempt, Flowable<RetryAttempt>> delayHandler(Scheduler scheduler) {
        return new RetryDelayFunction(scheduler);
    }

    public static Builder onRetry(Consumer<? super RetryAttempt> onRetry) {
        Builder builder = new Builder();
        builder.setOnRetry(onRetry);
        return builder;
    }

    private static Function<Flowable<? extends Throwable>, Flowable<Object>> createHandler(
            Flowable<Long> delays,
            Scheduler scheduler,
            Consumer<? super RetryAttempt> onRetry,
            Function<RetryAttempt, Flowable<RetryAttempt>> handler) {
        return new RetryWhenHandler(delays, handler, onRetry, scheduler);
    }

    private static Function<RetryAttempt, Flowable<RetryAttempt>> createClassifier(final List<Class<? extends Throwable>> retryOn, final List<Class<? extends Throwable>> abortOn, final Predicate<? super Throwable> predicate) {
        return new RetryDecider(predicate, abortOn, retryOn);
    }

    public static Builder withRetryCount(int retryCount) {
        Builder builder = new Builder();
        builder.setRetryCount(retryCount);
        return builder;
    }

    /**
     * count holds the value zipped from the delay stream, which is the wait in milliseconds, or -1
     * when no delays remain. It is not an attempt index.
     */
    public static final class RetryAttempt {
        private final Throwable error;
        private final long count;

        public RetryAttempt(Throwable error, long count) {
            this.error = error;
            this.count = count;
        }

        public long getCount() {
            return count;
        }

        public Throwable getError() {
            return error;
        }
    }


    public final static class Builder {

        private final List<Class<? extends Throwable>> retryOn = new ArrayList<>();
        private final List<Class<? extends Throwable>> abortOn = new ArrayList<>();

        /**
         * By default every error is eligible, retries are unlimited, and each retry waits 0 ms on
         * the computation scheduler.
         */
        private Predicate<? super Throwable> predicate = io.reactivex.internal.functions.Functions.alwaysTrue();
        private Flowable<Long> delays = Flowable.just(0L).repeat();
        private Integer retryCount = null;
        private Scheduler scheduler = io.reactivex.schedulers.Schedulers.computation();
        private Consumer<? super RetryAttempt> onRetry = attempt -> {};

        /**
         * delayInMillis is read in timeUnit and converted, so constantDelay(2L, SECONDS) waits
         * 2000 ms before every retry.
         */
        public Builder constantDelay(Long delayInMillis, TimeUnit timeUnit) {
            delays = Flowable.just(delayInMillis).map(millisConverter(timeUnit)).repeat();
            return this;
        }

        private Builder() {
        }

        private static Function<Long, Long> millisConverter(TimeUnit timeUnit) {
            return new LongToMillis(timeUnit);
        }

        public Builder setRetryCount(int count) {
            this.retryCount = count;
            return this;
        }

        public Builder setOnRetry(Consumer<? super RetryAttempt> onRetry) {
            this.onRetry = onRetry;
            return this;
        }

        /**
         * Retry numbers start at 1, so the first wait equals initialDelay. Pass -1 as maxDelay for
         * no cap.
         */
        public Builder exponentialBackoff(long initialDelay, long maxDelay, TimeUnit unit, double multiplier) {
            delays = Flowable.range(1, Integer.MAX_VALUE)
                    .map(new BackoffDelayFunction(this, multiplier, unit, initialDelay, maxDelay));
            return this;
        }

        public Function<Flowable<? extends Throwable>, Flowable<Object>> build() {
            io.reactivex.internal.functions.ObjectHelper.requireNonNull(delays, "delays must be initialized");
            if (retryCount != null) {
                // take(n) leaves n delays, so n retries happen. For example, withRetryCount(2)
                // gives 0, 0 and then the -1 sentinel, which fails on the third error. A count of
                // 0 fails on the first error at once. build() reassigns delays, so a second
                // build() takes from the already limited stream.
                delays = delays.take(retryCount);
            }
            return buildHandler(delays, scheduler, onRetry, retryOn, abortOn, predicate);
        }
    }
}
