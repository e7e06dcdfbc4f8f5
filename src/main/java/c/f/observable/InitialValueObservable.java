package c.f.observable;

import io.reactivex.Observer;
import io.reactivex.Observable;

/**
 * An observable which emits an initial value on subscribe.
 *
 * @param <T> Value type of this Observable.
 */
public abstract class InitialValueObservable<T> extends Observable<T> {

    /**
     * Gets the initial value.
     *
     * @return Initial value to be emitted to the subscriber.
     */
    protected abstract T getInitialValue();

    /**
     * Subscribes to the source.
     *
     * @param observer Observer to receive events.
     */
    protected abstract void subscribeSource(Observer<? super T> observer);

    @Override
    protected final void subscribeActual(Observer<? super T> observer) {
        // subscribeSource runs first, so the observer gets onSubscribe before the initial value
        // reaches onNext.
        subscribeSource(observer);
        observer.onNext(getInitialValue());
    }

    // Observable that subscribes to the source without emitting the initial value.
    public final Observable<T> asObservable() {
        return new SubscribeDelegate();
    }

    /**
     * Calls subscribeSource only, so its subscribers see later changes and never the value from
     * getInitialValue().
     */
    private final class SubscribeDelegate extends Observable<T> {

        SubscribeDelegate() {
        }

        @Override
        protected void subscribeActual(Observer<? super T> observer) {
            subscribeSource(observer);
        }
    }
}
