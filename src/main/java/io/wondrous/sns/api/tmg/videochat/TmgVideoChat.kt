/*
 * Retrofit interface declaring the quick-chat HTTP endpoints, returning RxJava Single where a
 * response body is parsed and Completable where only success or failure matters. Session calls
 * take a channel name in the path, search calls act on the caller's own /me entry, and gift calls
 * read the catalog or place an order keyed by a transaction id. No request is sent until the
 * returned Single or Completable is subscribed.
 */
package io.wondrous.sns.api.tmg.videochat

import io.reactivex.Single
import io.reactivex.Completable

import io.wondrous.sns.api.tmg.economy.model.LiveGift
import io.wondrous.sns.api.tmg.economy.response.ListGiftsResponse
import io.wondrous.sns.api.tmg.economy.response.SendGiftResponse
import io.wondrous.sns.api.tmg.videochat.request.ReportRequest
import io.wondrous.sns.api.tmg.videochat.request.SearchRequest
import io.wondrous.sns.api.tmg.videochat.request.SendVideoChatGiftRequest
import io.wondrous.sns.api.tmg.videochat.response.RewardInfoResponse
import io.wondrous.sns.api.tmg.videochat.response.RewardResponse

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface TmgVideoChat {
    @PUT("quick-chat/session/{channelName}/me")
    fun joinSession(@Path("channelName") channelName: String): Completable
    @DELETE("quick-chat/session/{channelName}/me")
    fun leaveSession(@Path("channelName") channelName: String, @Query("reason") reason: String?): Completable
    @GET("quick-chat/session/{channelName}/me/reward")
    fun claimReward(@Path("channelName") channelName: String): Single<RewardResponse>

    @PUT("quick-chat/search/me")
    fun startSearch(@Body request: SearchRequest): Completable
    @DELETE("quick-chat/search/me")
    fun stopSearch(): Completable

    @GET("quick-chat/reward/bonus")
    fun getRewardInfo(): Single<RewardInfoResponse>

    @POST("quick-chat/report")
    fun report(@Body request: ReportRequest): Completable

    @GET("quick-chat/gifts/catalog")
    fun getGifts(): Single<ListGiftsResponse>

    @GET("quick-chat/gifts/catalog/{productId}")
    fun getGift(@Path("productId") productId: String): Single<LiveGift>

    /**
     * The transaction id is placed in the path, so each order is addressed by its own id.
     */
    @PUT("quick-chat/orders/gifts/{transaction_id}")
    fun sendGift(@Path("transaction_id") transactionId: String, @Body request: SendVideoChatGiftRequest): Single<SendGiftResponse>
}
