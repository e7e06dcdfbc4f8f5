/*
 * SingleObserver whose callbacks all do nothing, so a Single can be subscribed while its value and
 * any error are ignored. stub creates one.
 */
package io.wondrous.sns.data.rx;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class SingleSubscriber<T> implements SingleObserver<T> {

    public static <T> SingleSubscriber<T> stub() {
        return new SingleSubscriber<>();
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onSuccess(T t) {

    }

    @Override
    public void onError(Throwable e) {

    }
}
