package io.wondrous.sns.broadcast;

import io.reactivex.observers.DisposableCompletableObserver;

/**
 * Reports whether the viewer's free gift was sent, through the view model's session flag.
 */
class SendFreeGiftObserver extends DisposableCompletableObserver {

    private final BroadcastViewModel viewModel;

    SendFreeGiftObserver(BroadcastViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onComplete() {
        viewModel.sessionFlag.setValue(true);
    }

    @Override
    public void onError(Throwable e) {
        // Any failure just sets false. The error itself is not passed on, so observers cannot tell
        // causes apart.
        viewModel.sessionFlag.setValue(false);
    }
}
