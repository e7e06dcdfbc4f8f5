/*
 * Contract for presenters that bind to and release an MvpView.
 */
package io.wondrous.sns.presenter;

import androidx.annotation.NonNull;

public interface MvpPresenter<T extends MvpView> {

    void attachView(@NonNull T view);
    void detachView();

}
