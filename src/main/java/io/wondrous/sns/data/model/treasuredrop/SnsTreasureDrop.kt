/*
 * Holds one treasure drop of a broadcast; the reward total and winner slot count may be null.
 */
package io.wondrous.sns.data.model.treasuredrop

import io.wondrous.sns.data.model.userids.UserIds

data class SnsTreasureDrop(
    val broadcastId: String,
    val treasureDropId: String,
    val owner: String,
    val totalRewardAmount: Int?,
    val winnerSlots: Int?
) {
    /**
     * Derived from owner on each read, so it is left out of equals, hashCode and copy.
     */
    val networkUserId: String get() = UserIds.getNetworkUserId(owner)
}
