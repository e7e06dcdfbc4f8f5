/*
 * Declares the treasure drop fields; the reward total and winner slots are nullable.
 */
package io.wondrous.sns.data.model.treasuredrop

interface TreasureDropMessage {

    val treasureDropId: String

    val broadcastId: String

    val owner: String

    val totalRewardAmount: Int?

    val winnerSlots: Int?
}
