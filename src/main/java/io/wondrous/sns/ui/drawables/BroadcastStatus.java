/*
 * Broadcast states whose ordinals serve as drawable levels, so their order matters.
 */
package io.wondrous.sns.ui.drawables;

public enum BroadcastStatus {
    BROADCASTER_NONE, BROADCASTER_NEW_REQUESTS, VIEWER_INACTIVE, VIEWER_PENDING, VIEWER_ACTIVE
}
