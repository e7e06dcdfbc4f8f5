/*
 * A realtime battle vote message that links a voter's TmgBattleVote to a userId, with its fields
 * mapped from JSON by Gson.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.data.battles.TmgBattleVote

data class TmgBattleVoteMessage(
    @SerializedName("voterId") val voterId: String,
    @SerializedName("userId") val userId: String,
    @SerializedName("vote") val vote: TmgBattleVote
): TmgBattleRealtimeMessage()
