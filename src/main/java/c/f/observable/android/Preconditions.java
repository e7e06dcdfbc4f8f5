package c.f.observable.android;

import android.os.Looper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposables;

public final class Preconditions {

    /**
     * Checks that the object is not null. If it is, a {@link NullPointerException} will be
     * thrown with the given message.
     */
    public static void checkNotNull(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Checks that subscription is occurring on the main thread. If not, an exception will be
     * thrown.
     */
    public static boolean checkMainThread(Observer<?> observer) {
        // A thread without a looper has a different looper from the main one, so it fails this
        // check too.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The observer gets onSubscribe before onError. Returning false tells the caller the
            // observer has already been given the error and subscribing must stop.
            observer.onSubscribe(Disposables.empty());
            observer.onError(new IllegalStateException(
                    "Expected to be called on the main thread but was "
                            + Thread.currentThread().getName()));
            return false;
        }
        return true;
    }
}
