/*
 * Holds a battle broadcast delivered as a realtime message, with each field filled by Gson from
 * the JSON key named in its SerializedName annotation.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.battles.model.TmgBattleStreamerInfo

/**
 * All times are epoch seconds; the round and battle end times are nullable, so either may be
 * absent.
 */
data class TmgBattleBroadcastMessage(
    @SerializedName("battleId")
    val battleId: String,
    @SerializedName("streamIds")
    val streamIds: List<TmgBattleStreamerInfo> = emptyList(),
    @SerializedName("roundStartTime")
    val roundStartTimeEpochInSeconds: Long,
    @SerializedName("roundEndTime")
    val roundEndTimeEpochInSeconds: Long?,
    @SerializedName("battleEndTime")
    val battleEndTimeEpochInSeconds: Long?,
    @SerializedName("isRematch")
    val isRematch: Boolean = false
) : TmgBattleRealtimeMessage()
