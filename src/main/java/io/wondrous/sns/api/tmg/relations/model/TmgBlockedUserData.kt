/*
 * Blocked-user entry: the network user ID and the block time as Long.
 */
package io.wondrous.sns.api.tmg.relations.model

data class TmgBlockedUserData(
    val networkUserId: String,
    val blockedAt: Long
)
