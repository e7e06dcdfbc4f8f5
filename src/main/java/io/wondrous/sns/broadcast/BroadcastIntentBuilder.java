/*
 * Fills an Intent with extras for opening a broadcast, either as the broadcaster or as a viewer of
 * one broadcast id or of a list of ids with a starting position. Each setter writes to the same
 * Intent and returns the builder so calls can chain, and getIntent hands back that Intent.
 */
package io.wondrous.sns.broadcast;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.data.model.SnsVideo;

import java.util.ArrayList;
import java.util.List;

public class BroadcastIntentBuilder {

    private final Intent intent;

    public BroadcastIntentBuilder(Context context, BaseHostAppConfig hostAppConfig) {
        // The base Intent comes from the host config's createSettingsIntent, so the host app
        // decides its target.
        this(hostAppConfig.createSettingsIntent(context));
    }

    public BroadcastIntentBuilder(Intent intent) {
        this.intent = intent;
    }

    public BroadcastIntentBuilder setBroadcaster() {
        intent.putExtra("is_broadcaster", true);
        return this;
    }

    public BroadcastIntentBuilder setVideo(@NonNull SnsVideo video) {
        return setBroadcastId(video.getObjectId());
    }

    public BroadcastIntentBuilder setVideoList(@NonNull List<SnsVideo> videos) {
        return setVideoListAt(videos, 0);
    }

    /**
     * Ids are copied in list order and index is stored unchanged as the starting position, so
     * three videos with index 1 start the viewer at the second id.
     */
    public BroadcastIntentBuilder setVideoListAt(@NonNull List<SnsVideo> videos, int index) {
        ArrayList<String> ids = new ArrayList<>(videos.size());
        for (SnsVideo video : videos) {
            ids.add(video.getObjectId());
        }
        return setBroadcastIds(ids, index);
    }

    public BroadcastIntentBuilder setBroadcastId(@NonNull String broadcastId) {
        ensureNotBroadcaster();
        intent.putExtra("broadcast_id", broadcastId);
        return this;
    }

    private void ensureNotBroadcaster() {
        // Reads the flag already on the Intent, so the conflict is reported when an id setter runs
        // after setBroadcaster.
        if (intent.getBooleanExtra("is_broadcaster", false)) {
            throw new IllegalArgumentException("Can't be both a broadcaster and view a broadcast");
        }
    }

    public BroadcastIntentBuilder setBroadcastIds(@NonNull ArrayList<String> broadcastIds, int startingPosition) {
        ensureNotBroadcaster();
        intent.putStringArrayListExtra("broadcast_ids", broadcastIds);
        intent.putExtra("starting_position", startingPosition);
        return this;
    }

    public BroadcastIntentBuilder setSource(String source) {
        intent.putExtra("source", source);
        return this;
    }

    public Intent getIntent() {
        return intent;
    }
}
