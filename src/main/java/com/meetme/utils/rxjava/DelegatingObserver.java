package com.meetme.utils.rxjava;

import io.reactivex.ObservableEmitter;

/**
 * An observer whose end (completion or error) is passed on to another stream's emitter, for
 * example to tell a load-more callback that the page it asked for has arrived.
 */
public class DelegatingObserver<T> extends SimpleObserver<T> {

    private final ObservableEmitter<?> delegate;

    public DelegatingObserver(ObservableEmitter<?> delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onError(Throwable e) {
        // tryOnError drops the error when the delegate has already ended or been disposed, rather
        // than passing it to the global handler.
        delegate.tryOnError(e);
    }

    @Override
    public void onComplete() {
        // Items are ignored; only the end is forwarded.
        delegate.onComplete();
    }
}
