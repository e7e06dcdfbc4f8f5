/*
 * Adds a CompositeDisposable to BasePresenter: subscriptions passed to addDisposable are disposed
 * together on detachView, and clear leaves the container usable for later additions.
 */
package io.wondrous.sns.presenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class RxPresenter<T extends MvpView> extends BasePresenter<T> {

    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void detachView() {
        disposables.clear();
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
}
