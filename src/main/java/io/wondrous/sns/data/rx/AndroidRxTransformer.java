package io.wondrous.sns.data.rx;

import io.reactivex.CompletableTransformer;
import io.reactivex.FlowableTransformer;
import io.reactivex.ObservableTransformer;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AndroidRxTransformer implements RxTransformer {

    @Inject
    public AndroidRxTransformer() {

    }

    @Override
    public CompletableTransformer completableSchedulers() {
        // Work is subscribed on Schedulers.io() and results are delivered on the Android main
        // thread. The b/a calls are used in the same way as subscribeOn/observeOn in the
        // observable variant.
        return completable -> completable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public <T> ObservableTransformer<T, T> composeObservableSchedulers() {
        return observable -> observable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public <T> FlowableTransformer<T, T> composeSchedulers() {
        // Same scheduler pair as the observable variant, applied to a Flowable.
        return flowable -> flowable.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public <T> SingleTransformer<T, T> composeSingleSchedulers() {
        return single -> single.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
    }
}
