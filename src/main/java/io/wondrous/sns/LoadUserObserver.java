package io.wondrous.sns;

import android.util.Log;

import io.reactivex.observers.DisposableSingleObserver;

import io.wondrous.sns.data.model.SnsUserDetails;

/**
 * Continues loading the fragment's video once its streamer's details are fetched.
 */
class LoadUserObserver extends DisposableSingleObserver<SnsUserDetails> {

    private static final String TAG = "BroadcastFragment";

    final BroadcastFragment fragment;

    LoadUserObserver(BroadcastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e) {
        Log.w(TAG, "Failed to fetch broadcaster details", e);
    }

    @Override
    public void onSuccess(SnsUserDetails userDetails) {
        // The fetch can finish after the fragment has left its activity; the result is then
        // dropped rather than loading video into a detached fragment.
        if (fragment.isAdded()) {
            fragment.loadVideo(fragment.getVideo());
        }
    }
}
