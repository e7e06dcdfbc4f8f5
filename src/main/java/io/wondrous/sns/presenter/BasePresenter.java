/*
 * Holds the last attached view for getView; attachView overwrites it and detachView leaves it
 * unchanged.
 */
package io.wondrous.sns.presenter;

import androidx.annotation.NonNull;

public class BasePresenter<T extends MvpView> implements MvpPresenter<T> {

    private T view;

    @Override
    public void attachView(@NonNull T view) {
        this.view = view;
    }

    @Override
    public void detachView() {
    }


    public T getView() {
        return view;
    }
}
