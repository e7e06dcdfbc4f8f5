/*
 * Realtime message that starts a battle round and carries the round's end time in epoch seconds.
 * Its application, type and IGNORE action are fixed.
 */
package io.wondrous.sns.data.model.battles

import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.RealtimeMessage
import io.wondrous.sns.data.model.UnsupportedFeatureAction

data class BattleStartMessage(
    val roundEndTimeSecondsEpoch: Long
) : RealtimeMessage {
    override val application: String = "battles"
    override val type: MessageType = MessageType.BATTLE_ROUND_START
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
}
