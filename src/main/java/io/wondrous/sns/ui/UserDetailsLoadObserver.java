/*
 * Receives a single user details load result for a BroadcastEndFragment, with position, page, slot
 * and autoPlay captured at construction. If the load fails, it finishes the fragment's host
 * activity.
 */
package io.wondrous.sns.ui;

import io.reactivex.observers.DisposableSingleObserver;

import io.wondrous.sns.data.model.SnsUserDetails;

class UserDetailsLoadObserver extends DisposableSingleObserver<SnsUserDetails> {

    final BroadcastEndFragment fragment;
    final int position;
    final int page;
    final int slot;
    final boolean autoPlay;

    UserDetailsLoadObserver(BroadcastEndFragment fragment, int position, int page, int slot, boolean autoPlay) {
        this.fragment = fragment;
        this.position = position;
        this.page = page;
        this.slot = slot;
        this.autoPlay = autoPlay;
    }

    @Override
    public void onSuccess(SnsUserDetails userDetails) {
        // The loaded details are not used; the fragment's current video field is populated again
        // with the stored values.
        fragment.populate(fragment.video, position, page, slot, autoPlay);
    }

    @Override
    public void onError(Throwable e) {
        fragment.getActivity().finish();
    }

}
