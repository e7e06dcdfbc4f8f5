package io.wondrous.sns.ui;

import f.b.g.e_2;

import io.wondrous.sns.data.model.SnsUserDetails;

/**
 * Opens the guest's profile once their details have loaded; fetch failures are ignored and nothing
 * is shown.
 */
class GuestRequestUserDetailsObserver extends e_2<SnsUserDetails> {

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
