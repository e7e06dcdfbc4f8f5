/*
 * Declares Retrofit endpoints for streamer bonus data, one reading current progress and one paging
 * through past bonuses.
 */
package io.wondrous.sns.api.tmg.streamerbonus

import io.reactivex.Single

import io.wondrous.sns.api.tmg.streamerbonus.response.TmgStreamerBonusConfigResponse
import io.wondrous.sns.api.tmg.streamerbonus.response.TmgStreamerBonusHistoryResponse

import retrofit2.http.GET
import retrofit2.http.Query

interface TmgStreamerBonusApi {

    @GET("user-bonus/progress")
    fun getStreamerBonusConfig(): Single<TmgStreamerBonusConfigResponse>


    /**
     * The limit parameter caps the page size; Retrofit leaves out the cursor query parameter when
     * it is null.
     */
    @GET("user-bonus/history")
    fun getStreamerBonusHistory(
            @Query("limit") pageLimit: Int,
            @Query("cursor") cursor: String?
    ): Single<TmgStreamerBonusHistoryResponse>
}
