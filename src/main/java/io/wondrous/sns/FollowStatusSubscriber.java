package io.wondrous.sns;

import android.util.Log;

import com.meetme.util.FollowState;

import io.reactivex.observers.DisposableSingleObserver;

/**
 * Takes the fetched follow relation to the fragment's streamer and tells the host while the page
 * is in front.
 */
class FollowStatusSubscriber extends DisposableSingleObserver<Boolean> {

    private static final String TAG = "BroadcastFragment";

    final BroadcastFragment fragment;

    FollowStatusSubscriber(BroadcastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e) {
        Log.w(TAG, "Failed to fetch follow status", e);
    }

    @Override
    public void onSuccess(Boolean following) {
        // Stored even when the page is hidden, so the state is ready when the page comes back.
        fragment.followState = FollowState.from(following);
        // Only the page in front tells the host, so a background page does not report its
        // streamer's follow state.
        if (fragment.isAdded() && fragment.isResumed()) {
            fragment.broadcastCallbacks.setFollowing(following, fragment.getVideo().getObjectId());
        }
    }
}
