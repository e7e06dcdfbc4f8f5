package io.wondrous.sns.api.tmg.chat

import io.reactivex.Single
import io.wondrous.sns.api.tmg.chat.request.SendChatGiftRequest
import io.wondrous.sns.api.tmg.economy.model.LiveGift
import io.wondrous.sns.api.tmg.economy.response.ListGiftsResponse
import io.wondrous.sns.api.tmg.economy.response.SendGiftResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Chat gift calls; each returns a Single built from the Retrofit call for its route.
 */
interface TmgChatApi {
    /**
     * Provides list of available gifts
     */
    @GET("/chat/gifts/catalog")
    fun getGifts(): Single<ListGiftsResponse>

    /**
     * Provides details of a single gift
     * @param productId id of a gift
     */
    @GET("/chat/gifts/catalog/{productId}")
    fun getGift(
        @Path("productId") productId: String
    ): Single<LiveGift>

    /**
     * Sends a gift as a gift message
     * @param orderId id of the order
     * @param request to send a gift to a user in a gift message
     */
    @PUT("/chat/messages/gift/{orderId}")
    fun sendGift(
        @Path("orderId") orderId: String,
        @Body request: SendChatGiftRequest
    ): Single<SendGiftResponse>
}
