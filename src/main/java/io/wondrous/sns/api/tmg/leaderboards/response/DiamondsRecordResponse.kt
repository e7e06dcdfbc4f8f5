/*
 * Holds one diamonds leaderboard record, mapped by Gson: a user's score in one currency over one
 * period.
 */
package io.wondrous.sns.api.tmg.leaderboards.response

import com.google.gson.annotations.SerializedName

data class DiamondsRecordResponse(
    @SerializedName("networkUserId") val networkUserId: String,
    @SerializedName("currency") val currency: String,
    @SerializedName("period") val period: String,
    @SerializedName("score") val score: Int
)
