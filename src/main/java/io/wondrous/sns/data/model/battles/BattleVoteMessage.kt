package io.wondrous.sns.data.model.battles

import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.RealtimeMessage
import io.wondrous.sns.data.model.UnsupportedFeatureAction

/**
 * Realtime message received when a vote is cast in a battle.
 */
data class BattleVoteMessage(
    val userId: String,
    val voterId: String,
    val vote: BattleVote
) : RealtimeMessage {
    /**
     * Shares the "battles" application with BattleStatusMessage.
     */
    override val application: String = "battles"
    /**
     * Each cast vote arrives as its own BATTLE_VOTE message.
     */
    override val type: MessageType = MessageType.BATTLE_VOTE
    /**
     * IGNORE applies when this feature is unsupported.
     */
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
}
