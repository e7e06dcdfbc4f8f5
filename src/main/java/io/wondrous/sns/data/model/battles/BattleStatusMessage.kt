/*
 * Holds one battle state update as a RealtimeMessage; the winner and disqualified user default to
 * null, and the round result defaults to UNKNOWN when not supplied.
 */
package io.wondrous.sns.data.model.battles

import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.RealtimeMessage
import io.wondrous.sns.data.model.UnsupportedFeatureAction

/**
 * Realtime message received when a battle has a new state.
 */
data class BattleStatusMessage(
    val tag: String,
    val battleId: String,
    val timeRemaining: Int,
    val battleEndTime: Long,
    val battlers: List<Battler>,
    val winnerId: String? = null,
    val disqualifiedUserId: String? = null,
    val roundResult: BattlesRoundResult = BattlesRoundResult.UNKNOWN
) : RealtimeMessage {
    /**
     * These overrides are constants, so every instance reports the same application, type and
     * IGNORE action whatever its constructor values.
     */
    override val application: String = "battles"
    override val type: MessageType = MessageType.BATTLE_STATUS_UPDATE
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
}
