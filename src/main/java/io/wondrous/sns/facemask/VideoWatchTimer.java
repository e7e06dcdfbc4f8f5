/*
 * Measures how long each video is watched and reports the elapsed whole seconds to analytics.
 * switchVideo first closes and reports any running interval, then starts a new one unless
 * otherUserId is empty. stop reports and ends the current interval. A startTimeMillis of -1 means
 * no interval is running.
 */
package io.wondrous.sns.facemask;

import io.wondrous.sns.analytics.BroadcastEventLogger;
import io.wondrous.sns.data.model.SnsVideo;

public class VideoWatchTimer {

    private final BroadcastEventLogger analytics;
    /**
     * -1 means idle. reportElapsed resets it to -1, so an interval is never reported twice.
     */
    private long startTimeMillis = -1;

    public VideoWatchTimer(BroadcastEventLogger analytics) {
        this.analytics = analytics;
    }

    private void startTracking(SnsVideo video, String otherUserId) {
        analytics.withVideoId(video, otherUserId);
        startTimeMillis = System.currentTimeMillis();
    }

    public void switchVideo(SnsVideo video, String otherUserId) {
        if (startTimeMillis != -1) {
            reportElapsed();
        }
        // An empty id leaves the timer idle after reporting the previous video. A null id throws
        // on isEmpty.
        if (!otherUserId.isEmpty()) {
            startTracking(video, otherUserId);
        }
    }

    private void reportElapsed() {
        long timeElapsed = System.currentTimeMillis() - startTimeMillis;
        // Truncating division, so 2999 ms is reported as 2 seconds.
        long elapsedSeconds = timeElapsed / 1000;
        analytics.withMemberId(elapsedSeconds);
        startTimeMillis = -1;
    }

    public void stop() {
        if (startTimeMillis == -1) {
            return;
        }
        reportElapsed();
    }
}
