package io.wondrous.sns.api.tmg.videochat

import f.b.D
import f.b.b_2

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

/**
 * Retrofit endpoints for quick chat. Relative paths resolve against the configured base URL.
 */
interface TmgVideoChat {
    @PUT("quick-chat/session/{channelName}/me")
    fun joinSession(@Path("channelName") channelName: String): b_2
    /**
     * When reason is null, Retrofit leaves the reason query parameter out.
     */
    @DELETE("quick-chat/session/{channelName}/me")
    fun leaveSession(@Path("channelName") channelName: String, @Query("reason") reason: String?): b_2
    @GET("quick-chat/session/{channelName}/me/reward")
    fun claimReward(@Path("channelName") channelName: String): D<RewardResponse>

    /**
     * Starting and stopping a search share one path and differ only in the HTTP method.
     */
    @PUT("quick-chat/search/me")
    fun startSearch(@Body request: SearchRequest): b_2
    @DELETE("quick-chat/search/me")
    fun stopSearch(): b_2

    @GET("quick-chat/reward/bonus")
    fun getRewardInfo(): D<RewardInfoResponse>

    @POST("quick-chat/report")
    fun report(@Body request: ReportRequest): b_2

    @GET("quick-chat/gifts/catalog")
    fun getGifts(): D<ListGiftsResponse>

    @GET("quick-chat/gifts/catalog/{productId}")
    fun getGift(@Path("productId") productId: String): D<LiveGift>

    /**
     * The caller supplies the transaction id in the path for each gift order.
     */
    @PUT("quick-chat/orders/gifts/{transaction_id}")
    fun sendGift(@Path("transaction_id") transactionId: String, @Body request: SendVideoChatGiftRequest): D<SendGiftResponse>
}
