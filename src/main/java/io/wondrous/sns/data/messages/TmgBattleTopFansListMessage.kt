/*
 * A realtime battle message listing the top fans of one broadcast within a battle, with its JSON
 * keys mapped by Gson.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.topfans.TmgTopFan

data class TmgBattleTopFansListMessage(
        @SerializedName("battleId") val battleId: String,
        @SerializedName("broadcastId") val broadcastId: String,
        @SerializedName("topFans") val topFans: List<TmgTopFan>
) : TmgBattleRealtimeMessage()
