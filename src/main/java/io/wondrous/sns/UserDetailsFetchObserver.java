package io.wondrous.sns;

import android.util.Log;

import io.reactivex.observers.DisposableSingleObserver;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.SnsVideo;

/**
 * With the broadcaster's details loaded, starts the long-watch timer for the broadcast still on
 * screen.
 */
class UserDetailsFetchObserver extends DisposableSingleObserver<SnsUserDetails> {

    final LiveBroadcastActivity host;
    final SnsVideo video;
    final SnsUserDetails userDetails;

    UserDetailsFetchObserver(LiveBroadcastActivity host, SnsVideo video, SnsUserDetails userDetails) {
        this.host = host;
        this.video = video;
        this.userDetails = userDetails;
    }

    @Override
    public void onSuccess(SnsUserDetails details) {
        SnsVideo current = host.getBroadcast();
        // The viewer may have moved on while the details loaded. The timer starts only if the
        // broadcast now shown has the same object id.
        if (current != null && current.getObjectId().equals(video.getObjectId())) {
            host.startLongWatchTimer(details);
        }
    }

    @Override
    public void onError(Throwable error) {
        // A failure starts no timer and is logged only when logging is enabled.
        if (host.appConfig.isLoggingEnabled()) {
            Log.e("LiveBroadcastActivity", "Unable to load the broadcaster " + userDetails.getObjectId(), error);
        }
    }
}
