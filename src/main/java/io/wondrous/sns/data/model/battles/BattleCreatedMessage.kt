/*
 * Realtime message announcing a created battle, with the battles application and BATTLE_CREATED
 * type fixed on every instance.
 */
package io.wondrous.sns.data.model.battles

import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.RealtimeMessage
import io.wondrous.sns.data.model.UnsupportedFeatureAction

data class BattleCreatedMessage(
    val battle: SnsBattle,
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
) : RealtimeMessage {
    override val application: String = "battles"
    override val type: MessageType = MessageType.BATTLE_CREATED
}
