/*
 * Gson model of a treasure drop tied to a broadcast and its owner. The reward total and winner
 * slot count are nullable and stay null when absent from the JSON.
 */
package io.wondrous.sns.api.tmg.treasuredrop.model

import com.google.gson.annotations.SerializedName

data class TmgSnsTreasureDrop (
    @SerializedName("broadcastId")
    val broadcastId: String,
    @SerializedName("treasureDropId")
    val treasureDropId: String,
    @SerializedName("owner")
    val owner: String,
    @SerializedName("totalRewardAmount")
    val totalRewardAmount: Int?,
    @SerializedName("winnerSlots")
    val winnerSlots: Int?
)
