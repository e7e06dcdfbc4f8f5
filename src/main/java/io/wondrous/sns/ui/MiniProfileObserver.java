/*
 * Single observer for a mini-profile load from BroadcastViewersFragment. On success, and only if
 * the fragment is still added, it prepares a mini-profile launch for that user with the fragment's
 * broadcast, live and embedded state, then opens it on the fragment's activity. The last flag
 * compares the profile's user id with viewerId; TextUtils.equals also treats two nulls as equal.
 */
package io.wondrous.sns.ui;

import android.text.TextUtils;

import io.reactivex.observers.DisposableSingleObserver;

import io.wondrous.sns.data.model.SnsMiniProfile;

class MiniProfileObserver extends DisposableSingleObserver<SnsMiniProfile> {

    final BroadcastViewersFragment fragment;
    final String source;
    final String viewerId;

    MiniProfileObserver(BroadcastViewersFragment fragment, String source, String viewerId) {
        this.fragment = fragment;
        this.source = source;
        this.viewerId = viewerId;
    }

    @Override
    public void onSuccess(SnsMiniProfile profile) {
        if (fragment.isAdded()) {
            fragment.miniProfileManager.prepareLaunch(
                profile.getUserDetails().getUser().getObjectId(),
                "miniprofile_via_stream_top_fans_list",
                fragment.broadcast,
                source,
                fragment.isLive(),
                false,
                fragment.embedded,
                TextUtils.equals(profile.getUserDetails().getUser().getObjectId(), viewerId),
                null
            ).onActivityReady(fragment.getActivity());
        }
    }

    @Override
    public void onError(Throwable e) {

    }
}
