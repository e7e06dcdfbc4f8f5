package com.meetme.utils.rxjava;

import io.reactivex.observers.DisposableObserver;

/**
 * An observer that does nothing by default; subclasses override only the events they need.
 * Being disposable, it can go into a CompositeDisposable after subscribeWith.
 */
public class SimpleObserver<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T value) {
    }

    /**
     * Errors are swallowed here unless a subclass overrides this; they do not reach the global
     * RxJava handler.
     */
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }
}
