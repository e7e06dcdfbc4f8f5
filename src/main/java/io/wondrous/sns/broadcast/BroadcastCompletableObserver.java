/*
 * Maps the outcome of a Completable onto the view model's sessionFlag: true on completion, false
 * on error.
 */
package io.wondrous.sns.broadcast;

import io.reactivex.observers.DisposableCompletableObserver;

class BroadcastCompletableObserver extends DisposableCompletableObserver {

    final BroadcastViewModel viewModel;

    BroadcastCompletableObserver(BroadcastViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onComplete() {
        viewModel.sessionFlag.setValue(true);
    }

    @Override
    public void onError(Throwable e) {
        // The Throwable itself is dropped; only the false flag records the failure.
        viewModel.sessionFlag.setValue(false);
    }

}
