/*
 * Splices a captured call stack into an exception's trace, so that errors from asynchronous RxJava
 * streams also show where the stream was built. The three WithCallStack factories return
 * error-resume functions for Flowable, Observable and Single. Each function rewrites the
 * throwable's trace with insertStackTraceBefore and re-emits the throwable as an error.
 */
package io.wondrous.sns.api.parse.util;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import org.reactivestreams.Publisher;

import java.util.Arrays;

public class ExceptionHelper {

    /**
     * Scans from the oldest frame at the array's end toward the newest, and matches by prefix, so
     * Foo$1 matches Foo. Returns the last index when nothing matches, and -1 for an empty array.
     */
    private static int findOldestPositionWithClass(StackTraceElement[] elements, String className) {
        for (int i=elements.length - 1; i>=0; i--) {
            String otherClassName = elements[i].getClassName();
            if (otherClassName == null) {
                continue;
            }

            if (otherClassName.startsWith(className)) {
                return i;
            }
        }

        return elements.length - 1;
    }

    public static <T> Function<Throwable, Publisher<T>> flowableWithCallStack(final StackTraceElement[] stackTrace, final Class<?> cls) {
        return e -> {
            insertStackTraceBefore(e, stackTrace, cls);
            return Flowable.error(e);
        };
    }

    public static <T extends Throwable> T insertStackTraceBefore(final T e, final StackTraceElement[] stackTraceToInsert, final Class<?> cls) {
        final StackTraceElement[] stackTrace = e.getStackTrace();
        // Keeps the frames up to and including the oldest one from cls, then appends the inserted
        // trace. For example, 6 frames with the match at index 2 give truncAt 3, keeping frames 0
        // to 2. With no match, truncAt is 6 and the whole trace is kept.
        int truncAt = findOldestPositionWithClass(stackTrace, cls.getName()) + 1;
        StackTraceElement[] combinedStackTrace = new StackTraceElement[truncAt + stackTraceToInsert.length];
        System.arraycopy(stackTrace, 0, combinedStackTrace, 0, truncAt);
        System.arraycopy(stackTraceToInsert, 0, combinedStackTrace, truncAt, stackTraceToInsert.length);
        e.setStackTrace(combinedStackTrace);

        return e;
    }

    public static <T> Function<Throwable, ObservableSource<T>> observableWithCallStack(final StackTraceElement[] stackTrace, final Class<?> cls) {
        return e -> {
            insertStackTraceBefore(e, stackTrace, cls);
            return Observable.error(e);
        };
    }

    public static <T> Function<Throwable, SingleSource<T>> singleWithCallStack(final StackTraceElement[] stackTrace, final Class<?> cls) {
        return e -> {
            insertStackTraceBefore(e, stackTrace, cls);
            return Single.error(e);
        };
    }

    /**
     * Keeps only the frames before the matching frame; the matching frame itself is excluded.
     */
    private static StackTraceElement[] trimCallsOlderThan(StackTraceElement[] array, String className) {
        return Arrays.copyOfRange(array, 0, findOldestPositionWithClass(array, className));
    }
}
