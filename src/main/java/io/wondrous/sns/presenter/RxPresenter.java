package io.wondrous.sns.presenter;

/**
 * Presenter that holds its subscriptions in one container and releases them all when the view
 * detaches.
 */
public class RxPresenter<T extends MvpView> extends BasePresenter<T> {

    private final f.b.b.a_2 disposables = new f.b.b.a_2();

    @Override
    public void detachView() {
        disposables.a();
    }

    public void addDisposable(f.b.b.b_2 disposable) {
        disposables.b(disposable);
    }
}
