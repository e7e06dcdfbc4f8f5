package com.meetme.utils.rxjava;

import androidx.annotation.NonNull;

import bolts.Task;
import bolts.TaskCompletionSource;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Bridges bolts Tasks and RxJava streams in both directions.
 */
public final class RxTask {

    private RxTask() {
    }

    /**
     * A task that completes with the single's value or fails with its error. The single is
     * subscribed at once.
     */
    @NonNull
    public static <T> Task<T> forTask(@NonNull Single<T> single) {
        final TaskCompletionSource<T> source = new TaskCompletionSource<>();
        // Rx errors may be any Throwable while bolts takes an Exception, so errors are wrapped.
        single.subscribe(source::trySetResult, error -> source.trySetError(asException(error)));
        return source.getTask();
    }

    /**
     * A task that completes with the first item, with null when the stream ends empty, or fails
     * with the stream's error.
     */
    @NonNull
    public static <T> Task<T> forTask(@NonNull Observable<T> observable) {
        final TaskCompletionSource<T> source = new TaskCompletionSource<>();
        // take(1) ends the subscription after the first item, so later items are never seen.
        observable.take(1).subscribe(source::trySetResult,
                error -> source.trySetError(asException(error)),
                () -> source.trySetResult(null));
        return source.getTask();
    }

    /**
     * A single that waits for the task: its result (which must not be null), its error, or a
     * CancellationException when it was cancelled.
     */
    @NonNull
    public static <T> Single<T> toSingle(@NonNull final Task<T> task) {
        // Subscribing does not start the task; each subscriber only adds its own continuation and
        // waits.
        return Single.create(emitter -> task.continueWith(t -> {
            if (t.isCancelled()) {
                // Cancellation becomes an error, so every subscriber gets a terminal event.
                emitter.tryOnError(new java.util.concurrent.CancellationException());
            } else if (t.isFaulted()) {
                emitter.tryOnError(t.getError());
            } else {
                emitter.onSuccess(t.getResult());
            }
            return null;
        }));
    }

    /**
     * An observable that emits the task's result (none when it is null) and completes, or fails
     * with its error.
     */
    @NonNull
    public static <T> Observable<T> toObservable(@NonNull final Task<T> task) {
        return Observable.create(emitter -> task.continueWith(t -> {
            if (t.isCancelled()) {
                emitter.tryOnError(new java.util.concurrent.CancellationException());
            } else if (t.isFaulted()) {
                emitter.tryOnError(t.getError());
            } else {
                // A null result gives an empty stream, since RxJava does not allow null items.
                if (t.getResult() != null) {
                    emitter.onNext(t.getResult());
                }
                emitter.onComplete();
            }
            return null;
        }));
    }

    private static Exception asException(Throwable error) {
        // Throwables that are not Exceptions, such as OutOfMemoryError, become the cause of a
        // RuntimeException.
        return error instanceof Exception ? (Exception) error : new RuntimeException(error);
    }
}
