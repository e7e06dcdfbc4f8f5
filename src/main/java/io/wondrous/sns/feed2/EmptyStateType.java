/*
 * Pairs each empty-feed state with a message string id and a button label string id.
 */
package io.wondrous.sns.feed2;

import io.wondrous.sns.resources.StringResources;

public enum EmptyStateType {
    CHANGE_FILTERS(StringResources.sns_empty_broadcast_filters_used, StringResources.sns_empty_broadcast_change_filters_button),
    FOLLOWING_TAB(StringResources.sns_empty_broadcasts_following, StringResources.sns_view_trending_broadcast),
    START_BROADCAST(-1, StringResources.sns_start_broadcast);

    public final int buttonStringId;
    public final int messageStringId;

    /**
     * The constructor takes the message id first and the button id second, the reverse of the
     * field order; START_BROADCAST passes -1 as its message id.
     */
    EmptyStateType(int messageStringId, int buttonStringId) {
        this.buttonStringId = buttonStringId;
        this.messageStringId = messageStringId;
    }
}
