/*
 * Claim result: the slot's integer reward, and whether that slot is the jackpot, read from
 * "jackpotSlot".
 */
package io.wondrous.sns.api.tmg.treasuredrop.response

import com.google.gson.annotations.SerializedName

data class TreasureDropRewardResponse (
    @SerializedName("slotReward")
    val slotReward: Int,
    @SerializedName("jackpotSlot")
    val jackpot: Boolean
)
