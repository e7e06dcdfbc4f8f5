/*
 * Gson-parsed leaderboard entry: a score, default 0, and the ranked user's details.
 */
package io.wondrous.sns.api.tmg.leaderboards.model

import com.google.gson.annotations.SerializedName

data class TmgLeaderboardItem (
        @SerializedName("score") val score: Int = 0,
        @SerializedName("user") val user: TmgLeaderboardsUserDetails
)
