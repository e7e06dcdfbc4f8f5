/*
 * Carries one battle's top fans for a broadcast as a realtime message, exposing the same list
 * through SnsTopFansList.
 */
package io.wondrous.sns.data.model.battles

import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.RealtimeMessage
import io.wondrous.sns.data.model.SnsTopFan
import io.wondrous.sns.data.model.SnsTopFansList
import io.wondrous.sns.data.model.UnsupportedFeatureAction

data class SnsBattleTopFansListMessage(
    val battleId: String,
    val broadcastId: String,
    val fans: List<SnsTopFan>
) : RealtimeMessage, SnsTopFansList {

    override val application = "battles"
    override val type = MessageType.BATTLE_TOP_FANS
    override val incompatibleAction = UnsupportedFeatureAction.IGNORE

    /**
     * Returns fans in the order received, unsorted.
     */
    override fun getTopFans() = fans

    /**
     * Builds a new list ordered by amount, highest first; the sort is stable, so fans with equal
     * amounts keep their incoming order, and fans itself is not changed.
     */
    fun getFansInDescendingOrder() = getTopFans().sortedByDescending { it.amount }
}
