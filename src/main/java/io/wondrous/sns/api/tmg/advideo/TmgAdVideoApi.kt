/*
 * Retrofit endpoints for rewarded ad videos, for reporting a client-side reward and fetching the
 * rewarded video config.
 */
package io.wondrous.sns.api.tmg.advideo

import io.reactivex.Single
import io.reactivex.Completable

import io.wondrous.sns.api.tmg.advideo.response.MopubRewardedVideoConfigResponse

import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface TmgAdVideoApi {

    /**
     * Both ids fill URL path segments, and the reply body is ignored.
     */
    @PUT("incentivized-videos/mopub/client/{rewardId}/{adUnitId}")
    fun mopubClientRewardCallback(@Path("rewardId") rewardId: String, @Path("adUnitId") adUnitId: String): Completable

    @GET("incentivized-videos/mopub/rewardinfo")
    fun mopubRewardedVideoConfig(): Single<MopubRewardedVideoConfigResponse>
}
