/*
 * Broadcaster-side settings: heartbeat timing, video quality, face smoothing and masks, top fans
 * in stream, post-broadcast messaging, bouncer and follower blast.
 */
package io.wondrous.sns.data.config;

import com.meetme.util.FollowState;

import io.wondrous.sns.config.TimeoutSettings;
import io.wondrous.sns.config.VideoQualitySettings;

public interface BroadcasterConfig {
    TimeoutSettings getHeartbeat();

    VideoQualitySettings getVideoConfig();

    FollowState getDefaultFaceSmoothingSetting();
    boolean isFaceSmoothingEnabled();
    boolean isFaceMasksEnabled();

    boolean isTopFansInStreamEnabled();

    boolean canSendViewersMessageAfterBroadcasting();
    /**
     * Like photo messages in BroadcastChatConfig, the caller passes in whether the video
     * moderation experiment is active.
     */
    boolean canSendFansMessageAfterBroadcasting(boolean isVideoModerationExperimentActive);
    boolean isBouncerEnabled();
    boolean canSendFollowerBlast();
}
