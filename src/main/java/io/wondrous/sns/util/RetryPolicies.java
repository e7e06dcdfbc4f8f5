package io.wondrous.sns.util;

import f.b.C;
import f.b.d.c_2;
import f.b.d.g_2;
import f.b.d.o;
import f.b.d.q;
import f.b.i_2;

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
     * This is stateless, so one shared instance serves every handler.
     */
    static c_2<Throwable, Long, RetryAttempt> attemptCreator = new AttemptFactory();

    /**
     * Classification runs before the delay, so errors rejected by the predicate or lists fail
     * without waiting.
     */
    private static o<i_2<? extends Throwable>, i_2<Object>> buildHandler(
            i_2<Long> delays,
            C scheduler,
            g_2<? super RetryAttempt> onRetry,
            List<Class<? extends Throwable>> retryOn,
            List<Class<? extends Throwable>> abortOn,
            q<? super Throwable> predicate) {

        o<RetryAttempt, i_2<RetryAttempt>> handler =
                createClassifier(retryOn, abortOn, predicate);
        return createHandler(delays, scheduler, onRetry, handler);
    }

    static g_2<RetryAttempt> filteredConsumer(g_2<? super RetryAttempt> onRetry) {
        return new SentinelFilterConsumer(onRetry);
    }

    static o<RetryAttempt, i_2<RetryAttempt>> delayHandler(C scheduler) {
        return new RetryDelayFunction(scheduler);
    }

    public static Builder onRetry(g_2<? super RetryAttempt> onRetry) {
        Builder builder = new Builder();
        builder.setOnRetry(onRetry);
        return builder;
    }

    private static o<i_2<? extends Throwable>, i_2<Object>> createHandler(
            i_2<Long> delays,
            C scheduler,
            g_2<? super RetryAttempt> onRetry,
            o<RetryAttempt, i_2<RetryAttempt>> handler) {
        return new RetryWhenHandler(delays, handler, onRetry, scheduler);
    }

    private static o<RetryAttempt, i_2<RetryAttempt>> createClassifier(final List<Class<? extends Throwable>> retryOn, final List<Class<? extends Throwable>> abortOn, final q<? super Throwable> predicate) {
        return new RetryDecider(predicate, abortOn, retryOn);
    }

    public static Builder withRetryCount(int retryCount) {
        Builder builder = new Builder();
        builder.setRetryCount(retryCount);
        return builder;
    }

    /**
     * count carries the delay in milliseconds, and -1 is the sentinel meaning no further retry.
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

        private q<? super Throwable> predicate = f.b.e.b.a_2.b();
        private i_2<Long> delays = i_2.b(0L).j();
        /**
         * null means build() leaves delays unlimited.
         */
        private Integer retryCount = null;
        private C scheduler = f.b.j.b_2.a();
        private g_2<? super RetryAttempt> onRetry = attempt -> {};

        /**
         * The value is read in timeUnit despite the parameter name. For example, 5 with SECONDS
         * gives 5000 ms.
         */
        public Builder constantDelay(Long delayInMillis, TimeUnit timeUnit) {
            delays = i_2.b(delayInMillis).f(millisConverter(timeUnit)).j();
            return this;
        }

        private Builder() {
        }

        private static o<Long, Long> millisConverter(TimeUnit timeUnit) {
            return new LongToMillis(timeUnit);
        }

        public Builder setRetryCount(int count) {
            this.retryCount = count;
            return this;
        }

        public Builder setOnRetry(g_2<? super RetryAttempt> onRetry) {
            this.onRetry = onRetry;
            return this;
        }

        /**
         * Pass -1 as maxDelay for no cap. The cap uses the same unit as initialDelay.
         */
        public Builder exponentialBackoff(long initialDelay, long maxDelay, TimeUnit unit, double multiplier) {
            delays = i_2.a(1, Integer.MAX_VALUE)
                    .f(new BackoffDelayFunction(this, multiplier, unit, initialDelay, maxDelay));
            return this;
        }

        /**
         * build() stores the retryCount-adjusted stream back into delays. A second build() on the
         * same Builder therefore passes the already adjusted stream through retryCount again.
         */
        public o<i_2<? extends Throwable>, i_2<Object>> build() {
            f.b.e.b.b_2.a(delays, "delays must be initialized");
            if (retryCount != null) {
                delays = delays.d(retryCount);
            }
            return buildHandler(delays, scheduler, onRetry, retryOn, abortOn, predicate);
        }
    }
}
