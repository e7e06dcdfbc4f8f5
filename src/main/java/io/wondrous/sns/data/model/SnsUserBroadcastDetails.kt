/*
 * Broadcast details where only id and the nullable mostRecentBroadcast must be passed; viewers
 * default to zero and talents to empty.
 */
package io.wondrous.sns.data.model

data class SnsUserBroadcastDetails(
    val viewers: Int = 0,
    val id: String,
    val talents: List<String> = emptyList(),
    val mostRecentBroadcast: SnsMostRecentBroadcast?
)
