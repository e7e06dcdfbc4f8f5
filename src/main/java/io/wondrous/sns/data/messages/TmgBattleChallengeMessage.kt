/*
 * Carries a realtime battle challenge that implements BattleChallengeMessage, with the user,
 * challenge, tag and wins count mapped from JSON keys by Gson.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.model.battles.BattleChallengeMessage

data class TmgBattleChallengeMessage(
    @SerializedName("userId")
    override val userId: String,
    @SerializedName("challengeId")
    override val challengeId: String,
    @SerializedName("tag")
    override val tag: String,
    @SerializedName("winsCount")
    override val winsCount: Int = 0
) : TmgBattleRealtimeMessage(), BattleChallengeMessage
