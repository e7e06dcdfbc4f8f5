/*
 * Handles the result of looking up a broadcaster's videos for a LiveBroadcastActivity, writing
 * straight into the activity's fields. On success it records the load for the first video, then
 * either adds that video and calls loadBroadcast or finishes the activity when the video is
 * inactive. On error it shows a generic retry toast and finishes the activity.
 */
package io.wondrous.sns;

import android.util.Log;

import com.meetme.util.android.Toaster;


import com.meetme.util.android.Toaster;

import io.reactivex.observers.DisposableSingleObserver;

import io.wondrous.sns.data.model.SnsVideo;
import io.wondrous.sns.resources.StringResources;

import java.util.ArrayList;
import java.util.List;

class BroadcastLookupCallback extends DisposableSingleObserver<List<SnsVideo>> {
    final LiveBroadcastActivity activity;
    final String broadcasterId;

    BroadcastLookupCallback(LiveBroadcastActivity activity, String broadcasterId) {
        this.activity = activity;
        this.broadcasterId = broadcasterId;
    }

    @Override
    public void onSuccess(List<SnsVideo> videos) {
        // An empty result does nothing at all: there is no toast and no finish, so the activity
        // stays as it is.
        if (!videos.isEmpty()) {
            // The list is created lazily with room for one, since this callback adds at most one
            // video.
            if (this.activity.videoList == null) {
                this.activity.videoList = new ArrayList<>(1);
            }

            // Only the first video found for the broadcaster is used
            SnsVideo video = videos.get(0);
            this.activity.broadcastEventManager.recordBroadcastLoad(video, this.activity.channelId);
            if (video.isActive()) {
                this.activity.videoList.add(video);
                this.activity.loadBroadcast();
            } else {
                this.activity.finishActivity();
            }

        }
    }

    @Override
    public void onError(Throwable error) {
        if (this.activity.appConfig.isDebugging()) {
            Log.e("LiveBroadcastActivity", "Unable to find broadcast for broadcaster " + this.broadcasterId, error);
        }

        Toaster.show(this.activity.getAppContext(), StringResources.errors_generic_default_try_again);
        this.activity.finishActivity();
    }
}
