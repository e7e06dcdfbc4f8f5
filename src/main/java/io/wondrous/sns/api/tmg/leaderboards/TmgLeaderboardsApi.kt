/*
 * Retrofit service for leaderboard endpoints: a paged personal leaderboard and a record lookup,
 * each keyed by user id, currency and period.
 */
package io.wondrous.sns.api.tmg.leaderboards

import io.reactivex.Single
import io.wondrous.sns.api.tmg.leaderboards.response.DiamondsRecordResponse
import io.wondrous.sns.api.tmg.leaderboards.response.LeaderboardResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Each call returns a Single of the parsed response body, built by Retrofit from these annotations.
 */
interface TmgLeaderboardsApi {

    /**
     * User id and currency fill the path; period, cursor and size go in the query string, and
     * Retrofit leaves out the cursor parameter when it is null.
     */
    @GET("/leaderboards/personal/{networkUserID}/{currency}")
    fun getAllTimeLeaderboard(
        @Path("networkUserID") userId: String,
        @Path("currency") currency: String,
        @Query("period") period: String,
        @Query("cursor") cursor: String?,
        @Query("size") size: Int
    ): Single<LeaderboardResponse>

    /**
     * Same path and period shape without paging, returning a DiamondsRecordResponse for the given
     * user.
     */
    @GET("/leaderboards/record/{tmgUserId}/{currency}")
    fun getLeaderboardRecord(
        @Path("tmgUserId") userId: String,
        @Path("currency") currency: String,
        @Query("period") period: String
    ): Single<DiamondsRecordResponse>
}
