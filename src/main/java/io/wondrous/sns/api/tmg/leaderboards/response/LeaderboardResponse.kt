/*
 * Wraps a list of leaderboard items with a limit, which defaults to 0, and a cursor string, which
 * defaults to "0".
 */
package io.wondrous.sns.api.tmg.leaderboards.response

import io.wondrous.sns.api.tmg.leaderboards.model.TmgLeaderboardItem

data class LeaderboardResponse(
    val limit: Int = 0,
    val nextCursor: String = "0",
    val items: List<TmgLeaderboardItem>
)
