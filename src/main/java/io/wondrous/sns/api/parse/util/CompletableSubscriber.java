/*
 * A CompletableObserver whose callbacks do nothing. Completion is ignored and errors are swallowed
 * without logging. The Disposable is not kept, so work subscribed with create() cannot be
 * cancelled through it.
 */
package io.wondrous.sns.api.parse.util;

import io.reactivex.disposables.Disposable;
import io.reactivex.CompletableObserver;

/**
 * Use for fire-and-forget operations
 */
public class CompletableSubscriber implements CompletableObserver {

    public static CompletableObserver create() {
        return new CompletableSubscriber();
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {

    }
}
