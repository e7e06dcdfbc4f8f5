/*
 * Follower and following counts; both default to -1 when not supplied.
 */
package io.wondrous.sns.data.model

data class SnsFollowCounts(val followers: Int = -1, val following: Int = -1)
