/*
 * Holds a broadcast's update time as a Long and whether it is active.
 */
package io.wondrous.sns.data.model

data class SnsMostRecentBroadcast(
    val updatedAt: Long,
    val isActive: Boolean
)
