/*
 * Actions that ActionPermissionChecker.isAllowed decides on, one per call.
 */
package io.wondrous.sns.n;

public enum GatedAction {
    FAVOURITE_STREAMER,
    SEND_CHAT,
    SEND_GIFT,
    START_BROADCAST,
    REQUEST_GUEST,
    BLOCK_USER;
}
