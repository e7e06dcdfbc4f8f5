/*
 * Receives a guest broadcast and puts the guest viewer's first name on the fragment's guest
 * broadcaster view; errors are ignored, so the view stays as it was.
 */
package io.wondrous.sns;

import io.reactivex.observers.DisposableSingleObserver;

import io.wondrous.sns.data.model.SnsVideoGuestBroadcast;

class GuestBroadcastCallback extends DisposableSingleObserver<SnsVideoGuestBroadcast> {

    final BroadcastFragment fragment;

    GuestBroadcastCallback(BroadcastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onSuccess(SnsVideoGuestBroadcast snsVideoGuestBroadcast) {
        fragment.guestBroadcasterView.setGuestName(snsVideoGuestBroadcast.getVideoViewer().getUserDetails().getFirstName());
    }

}
