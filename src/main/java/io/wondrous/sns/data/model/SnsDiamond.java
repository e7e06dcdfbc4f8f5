package io.wondrous.sns.data.model;

/**
 * Diamond totals for a recipient, identified by a network user id.
 */
public interface SnsDiamond {
    int getTotalDiamonds();
    int getLifetimeBroadcasterDiamonds();
    String getRecipientNetworkUserId();
}
