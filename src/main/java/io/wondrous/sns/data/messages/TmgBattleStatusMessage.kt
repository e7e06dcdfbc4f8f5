/*
 * A realtime battle status update whose fields Gson maps from the JSON keys named in
 * @SerializedName.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.battles.model.TmgBattler

/**
 * It carries the remaining time, end time and streamers; winnerId, disqualifiedUserId and
 * roundResult are nullable and may be absent.
 */
data class TmgBattleStatusMessage(
    @SerializedName("tag") val tag: String,
    @SerializedName("battleId") val battleId: String,
    @SerializedName("timeRemaining") val timeRemaining: Int,
    @SerializedName("battleEndTime") val battleEndTime: Long,
    @SerializedName("streamers") val streamers: List<TmgBattler>,
    @SerializedName("winnerId") val winnerId: String? = null,
    @SerializedName("disqualifiedUserId") val disqualifiedUserId: String? = null,
    @SerializedName("roundResult") val roundResult: String? = null
) : TmgBattleRealtimeMessage()
