/*
 * Leaderboard entry pairing a viewer's integer score with their user details.
 */
package io.wondrous.sns.data.model

data class SnsTopFansLeaderboardViewer(
    val score: Int,
    val userDetails: SnsUserDetails
)
