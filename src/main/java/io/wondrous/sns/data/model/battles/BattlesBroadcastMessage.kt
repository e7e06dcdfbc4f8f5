/*
 * Carries one battle's realtime broadcast update: the battle id, streamer info, round and battle
 * end times in epoch seconds, and whether it is a rematch.
 */
package io.wondrous.sns.data.model.battles

import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.RealtimeMessage
import io.wondrous.sns.data.model.UnsupportedFeatureAction

data class BattlesBroadcastMessage(
    val battleId: String,
    val streamIds: List<BattleStreamerInfo>,
    val roundStartTimeEpochInSeconds: Long,
    val roundEndTimeEpochInSeconds: Long,
    val battleEndTimeEpochInSeconds: Long,
    val isRematch: Boolean
) : RealtimeMessage {

    /**
     * Application, incompatible action and type are fixed for the class, so every instance reports
     * the same values.
     */
    override val application = "battles"
    override val incompatibleAction = UnsupportedFeatureAction.IGNORE
    override val type = MessageType.BATTLE_BROADCAST_UPDATE
}
