/*
 * Gson model of one side of a battle: broadcast, user, an optional stream client id and a vote
 * count that defaults to zero.
 */
package io.wondrous.sns.api.tmg.battles.model

import com.google.gson.annotations.SerializedName

data class TmgBattler(
        @SerializedName("broadcastId") val broadcastId: String,
        @SerializedName("streamClientId") val streamClientId: String?,
        @SerializedName("userId") val userId: String,
        @SerializedName("votes") val votes: Int = 0)
