/*
 * Wraps either data or an error and counts as successful exactly when data is non-null. Static
 * helpers build results, test several at once and pull data or error out, returning null on a null
 * result. fail() supplies an RxJava function that turns a stream error into a one-item Flowable
 * holding a failed result.
 */
package io.wondrous.sns.data.rx;

import java.util.Objects;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

public class Result<D> {

    private static final String TAG = "Result";

    public final Throwable error;
    public final D data;

    protected Result(D data, Throwable error) {
        // Setting both data and error is allowed and counts as success, since isSuccess only looks
        // at data.
        if (data == null && error == null) {
            throw new RuntimeException("Data and error can't be both null");
        }
        this.data = data;
        this.error = error;
    }

    public static <D> Result<D> success(D data) {
        return new Result<>(data, null);
    }

    public static <D> Result<D> fail(String message) {
        return new Result<>(null, new UnknownError(message));
    }

    public static <D> Result<D> fail(Throwable error) {
        return new Result<>(null, error);
    }

    /**
     * For example, isSuccess(ok, failed) stops at failed and returns false. With no arguments it
     * returns true, and a null element throws a NullPointerException.
     */
    public static boolean isSuccess(Result... result) {
        for (Result r : result) {
            if (!r.isSuccess()) {
                return false;
            }
        }
        return true;
    }

    public static <D> D maybeData(Result<D> result) {
        if (result != null && result.isSuccess()) {
            //noinspection ConstantConditions
            return result.data;
        }

        return null;
    }

    /**
     * Returns the error only for a failed result, so a result holding both data and an error
     * yields null here.
     */
    public static <D> Throwable maybeError(Result<D> result) {
        if (result != null && !result.isSuccess()) {
            return result.error;
        }

        return null;
    }

    public boolean isSuccess() {
        return data != null;
    }

    public static <D> Function<Throwable, Publisher<Result<D>>> fail() {
        return error -> Flowable.just(fail(error));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Result<?> result = (Result<?>) o;

        return Objects.equals(this.data, result.data)
                && Objects.equals(this.error, result.error);
    }

    @Override
    public int hashCode() {
        return Objects.hash(
                this.data, this.error
        );
    }
}
