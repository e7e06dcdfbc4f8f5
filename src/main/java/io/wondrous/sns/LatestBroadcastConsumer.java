/*
 * Handles the result of looking up a user's active broadcasts. If the lookup succeeded with a
 * non-empty list, the first video's id is started. An error, a null list or an empty list makes
 * the activity fall back to its known broadcast id.
 */
package io.wondrous.sns;

import android.text.TextUtils;
import android.util.Log;

import io.reactivex.functions.BiConsumer;

import io.wondrous.sns.data.model.SnsVideo;

import java.util.List;

class LatestBroadcastConsumer implements BiConsumer<List<SnsVideo>, Throwable> {

    final StartLiveBroadcastForUserActivity activity;

    LatestBroadcastConsumer(StartLiveBroadcastForUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(List<SnsVideo> list, Throwable throwable) throws Exception {
        if (throwable == null && list != null && !list.isEmpty()) {
            if (activity.config.isLoggingEnabled()) {
                // This comparison only selects the log text; both branches start the same first
                // video.
                if (TextUtils.equals(list.get(0).getObjectId(), activity.parseBroadcastId)) {
                    Log.v(activity.tag, "Starting users latest broadcast (which we already had)");
                } else {
                    Log.v(activity.tag, "Starting users latest broadcast (which we just found)");
                }
            }
            activity.startBroadcast(list.get(0).getObjectId());
        } else {
            activity.fallbackToLastBroadcast();
        }
    }
}
