/*
 * Realtime message saying that a battle ended and why, under the battles application with type
 * BATTLE_ENDED.
 */
package io.wondrous.sns.data.model.battles

import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.RealtimeMessage
import io.wondrous.sns.data.model.UnsupportedFeatureAction

data class BattleEndMessage(
    val battleId: String,
    val reason: BattleEndReason,
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
) : RealtimeMessage {
    override val application: String = "battles"
    override val type: MessageType = MessageType.BATTLE_ENDED
}
