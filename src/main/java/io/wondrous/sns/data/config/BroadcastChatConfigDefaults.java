/*
 * Default values for BroadcastChatConfig, each taking the config as $self and ignoring it:
 * duplicate threshold 1, gift threshold 0, and photo messages off.
 */
package io.wondrous.sns.data.config;

public final class BroadcastChatConfigDefaults {
    public static int getDuplicateMessageThreshold(BroadcastChatConfig $self) { return 1; }
    public static int getMaxGiftMessagesInChatThreshold(BroadcastChatConfig $self) { return 0; }
    public static boolean canSendPhotoMessageFromStream(BroadcastChatConfig $self, boolean isVideoModerationExperimentActive) { return false; }
}
