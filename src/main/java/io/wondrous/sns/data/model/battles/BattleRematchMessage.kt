/*
 * Realtime message carrying a rematch status. Its application, BATTLE_REMATCH type and IGNORE
 * action are fixed rather than passed in.
 */
package io.wondrous.sns.data.model.battles

import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.RealtimeMessage
import io.wondrous.sns.data.model.UnsupportedFeatureAction

data class BattleRematchMessage(
    val status: BattleRematchStatus
) : RealtimeMessage {
    override val application: String = "battles"
    override val incompatibleAction = UnsupportedFeatureAction.IGNORE
    override val type = MessageType.BATTLE_REMATCH
}
