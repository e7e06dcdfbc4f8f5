package io.wondrous.sns.util;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A lifecycle-aware observable that delivers each value at most once.
 * <p>
 * This LiveData only calls the observer if there's an explicit call to setValue() or emitEmpty().
 * <p>
 * Note that only one observer is going to be notified of changes.
 */
@Deprecated
public class SingleLiveEvent<T> extends androidx.lifecycle.MediatorLiveData<T> {

    /**
     * This flag is set by every setValue and cleared by the first wrapped observer that delivers
     * the value. A value is therefore not delivered again when an observer resubscribes.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull final Observer<? super T> observer) {

        hasActiveObservers();

        // Only forward values that are still pending
        super.observe(owner, t -> {
            // With several observers, only the first to win the compare-and-set receives the
            // value. The others are skipped silently.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t);
            }
        });
    }

    @Override
    public void setValue(T t) {
        // The flag is raised before super.setValue so the wrapped observer sees it.
        pending.set(true);
        super.setValue(t);
    }

    // Notifies the observer with a null value
    public void call() {
       setValue(null);
    }
}
