/*
 * Passes loaded user details to BroadcastViewersFragment.onUserClicked; a failed load calls
 * nothing on the fragment.
 */
package io.wondrous.sns.ui;

import io.reactivex.observers.DisposableSingleObserver;

import io.wondrous.sns.data.model.SnsUserDetails;

class ViewerDetailsObserver extends DisposableSingleObserver<SnsUserDetails> {

    final BroadcastViewersFragment fragment;

    ViewerDetailsObserver(BroadcastViewersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(SnsUserDetails m) {
        fragment.onUserClicked(m);
    }

    @Override
    public void onError(Throwable e) {

    }
}
