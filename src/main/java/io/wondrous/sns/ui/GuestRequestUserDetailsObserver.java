/*
 * Single observer for a viewer's fetched user details: on success it opens that user's profile for
 * the fragment's current video, skipping the current user; errors are dropped without any message.
 */
package io.wondrous.sns.ui;

import io.reactivex.observers.DisposableSingleObserver;

import io.wondrous.sns.data.model.SnsUserDetails;

class GuestRequestUserDetailsObserver extends DisposableSingleObserver<SnsUserDetails> {

    final GuestRequestsFragment fragment;

    GuestRequestUserDetailsObserver(GuestRequestsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(SnsUserDetails snsUserDetails) {
        fragment.openProfileIfNotSelf(fragment.video, snsUserDetails);
    }

    @Override
    public void onError(Throwable e) {
        // no-op
    }
}
