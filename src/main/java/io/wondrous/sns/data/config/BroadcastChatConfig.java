/*
 * Chat settings for a live broadcast: duplicate-message and gift-message thresholds, and
 * photo-message permission.
 */
package io.wondrous.sns.data.config;

public interface BroadcastChatConfig {
    int getDuplicateMessageThreshold();

    int getMaxGiftMessagesInChatThreshold();

    boolean canSendPhotoMessageFromStream(boolean isVideoModerationExperimentActive);
}
