/*
 * Retrofit endpoints for treasure drops: fetch the catalog of drop variants, start a variant on a
 * broadcast, and claim a reward on a broadcast. Each call returns an RxJava type, so no request is
 * sent until it is subscribed.
 */
package io.wondrous.sns.api.tmg.treasuredrop

import io.reactivex.Single
import io.reactivex.Completable

import io.wondrous.sns.api.tmg.treasuredrop.response.TmgTreasureDropCatalog
import io.wondrous.sns.api.tmg.treasuredrop.response.TreasureDropRewardResponse

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface TmgTreasureDropApi {

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path in
     * the base URL, unlike the two relative paths below.
     */
    @GET("/config?filter=treasuredrop.variants")
    fun getTreasureDropCatalog(): Single<TmgTreasureDropCatalog>

    /**
     * The response body is ignored; the returned Completable only reports whether the start call finished.
     */
    @PUT("treasure-drop/{broadcastId}/start/{treasureDropConfigId}")
    fun startTreasureDrop(@Path("broadcastId") broadcastId: String, @Path("treasureDropConfigId") treasureDropId: String): Completable

    /**
     * The reply carries the slot's reward and whether it was the jackpot slot.
     */
    @POST("treasure-drop/{broadcastId}/claim")
    fun claimReward(@Path("broadcastId") broadcastId: String): Single<TreasureDropRewardResponse>
}
