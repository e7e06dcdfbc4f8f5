/*
 * Receives a fetched video and passes it to the broadcast fragment, but only while the fragment is
 * still added; a failed fetch is only logged under the fragment's tag.
 */
package io.wondrous.sns;

import android.util.Log;

import io.reactivex.observers.DisposableSingleObserver;

import io.wondrous.sns.data.model.SnsVideo;

class BroadcastFetchCallback extends DisposableSingleObserver<SnsVideo> {

    private static final String TAG = "BroadcastFragment";

    final BroadcastFragment fragment;

    BroadcastFetchCallback(BroadcastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(Throwable e) {
        Log.w(TAG, "Failed to fetch broadcast data", e);
    }

    @Override
    public void onSuccess(SnsVideo snsVideo) {
        if (fragment.isAdded()) {
            fragment.loadVideo(snsVideo);
        }
    }

}
