/*
 * Describes one streamer in a battle with profile details, counters and top fans; the counters
 * default to zero and the fan list to empty.
 */
package io.wondrous.sns.data.model.battles

import io.wondrous.sns.data.model.SnsTopFan
import io.wondrous.sns.data.model.SnsUserDetails

data class BattleStreamer(
    val broadcastId: String,
    val userId: String,
    val streamClientId: Int?,
    val winsCount: Int = 0,
    val lifetimeDiamondsEarned: Int = 0,
    val votes: Int = 0,
    val profile: SnsUserDetails,
    val topFans: List<SnsTopFan> = emptyList()
)
