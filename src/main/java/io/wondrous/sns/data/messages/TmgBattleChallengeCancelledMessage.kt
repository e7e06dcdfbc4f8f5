/*
 * Carries a realtime notice that a battle challenge was cancelled, exposing its challenge ID
 * through BattleChallengeCancelledMessage.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.model.battles.BattleChallengeCancelledMessage

data class TmgBattleChallengeCancelledMessage(
    @SerializedName("challengeId")
    override val challengeId: String
) : TmgBattleRealtimeMessage(), BattleChallengeCancelledMessage
