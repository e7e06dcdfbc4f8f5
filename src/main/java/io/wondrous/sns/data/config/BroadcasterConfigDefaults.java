/*
 * Static defaults for each BroadcasterConfig method, taking the config as $self without reading
 * it. Settings objects fall back to their DEFAULT constants. Every boolean flag returns false, so
 * these features stay off unless a concrete config turns them on.
 */
package io.wondrous.sns.data.config;

import com.meetme.util.FollowState;

import io.wondrous.sns.config.TimeoutSettings;
import io.wondrous.sns.config.VideoQualitySettings;

public final class BroadcasterConfigDefaults {
    public static TimeoutSettings getHeartbeat(BroadcasterConfig $self) { return TimeoutSettings.DEFAULT; }
    public static VideoQualitySettings getVideoConfig(BroadcasterConfig $self) { return VideoQualitySettings.DEFAULT; }
    public static FollowState getDefaultFaceSmoothingSetting(BroadcasterConfig $self) { return FollowState.DEFAULT; }

    public static boolean isFaceSmoothingEnabled(BroadcasterConfig $self) { return false; }
    public static boolean isFaceMasksEnabled(BroadcasterConfig $self) { return false; }
    public static boolean isTopFansInStreamEnabled(BroadcasterConfig $self) { return false; }

    public static boolean canSendViewersMessageAfterBroadcasting(BroadcasterConfig $self) { return false; }
    /**
     * The experiment flag is ignored here; the result is false either way.
     */
    public static boolean canSendFansMessageAfterBroadcasting(BroadcasterConfig $self, boolean isVideoModerationExperimentActive) { return false; }
    public static boolean canSendFollowerBlast(BroadcasterConfig $self) { return false; }
    public static boolean isBouncerEnabled(BroadcasterConfig $self) { return false; }
}
