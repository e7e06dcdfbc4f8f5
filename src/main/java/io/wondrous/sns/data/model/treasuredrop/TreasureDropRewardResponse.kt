/*
 * Pairs a slot reward amount with a flag that marks a jackpot.
 */
package io.wondrous.sns.data.model.treasuredrop

data class TreasureDropRewardResponse(
    val slotReward: Int,
    val jackpot: Boolean
)
