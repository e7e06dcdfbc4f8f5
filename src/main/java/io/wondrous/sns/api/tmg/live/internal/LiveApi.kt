/*
 * Retrofit service declarations for the live gift catalog, gift orders and per-category catalogs.
 * Retrofit builds the implementation from these annotations, so paths and parameter names must
 * match the server. The gift catalog is exposed both as a Call and as a reactive Single.
 */
package io.wondrous.sns.api.tmg.live.internal

import io.reactivex.Single
import io.wondrous.sns.api.tmg.economy.model.LiveGift
import io.wondrous.sns.api.tmg.economy.response.ListGiftsResponse
import io.wondrous.sns.api.tmg.economy.response.SendGiftResponse
import io.wondrous.sns.api.tmg.economy.response.UnlockablesResponse
import io.wondrous.sns.api.tmg.live.request.SendFreeGiftRequest
import io.wondrous.sns.api.tmg.live.request.SendLiveGiftRequest
import io.wondrous.sns.api.tmg.live.response.SendFreeGiftResponse
import java.util.UUID
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit service for the live gift catalog and gift orders. Calls return either a Retrofit Call
 * or a Single wrapper.
 */
interface LiveApi {

    @GET("/live/gifts/catalog")
    fun listGifts(
        @Query("currency") currency: String?): Call<ListGiftsResponse>

    /**
     * Same endpoint as listGifts, but the Response wrapper lets subscribers read the status code
     * and headers as well as the body.
     */
    @GET("/live/gifts/catalog")
    fun getGifts(@Query("currency") currency: String?): Single<Response<ListGiftsResponse>>

    @GET("/live/gifts/catalog/{productId}")
    fun getGift(
        @Path("productId") productId: String
    ): Single<LiveGift>

    /**
     * The caller supplies the transaction UUID, which Retrofit writes into the path using its
     * string form.
     */
    @PUT("/live/orders/live-gifts/{transactionId}")
    fun sendGift(
        @Path("transactionId") transactionId: UUID,
        @Body params: SendLiveGiftRequest): Call<SendGiftResponse>

    @PATCH("/live/orders/free-gifts/{orderId}")
    fun sendFreeGift(
        @Path("orderId") orderId: String,
        @Body request: SendFreeGiftRequest): Single<SendFreeGiftResponse>

    /**
     * productCategory fills the first path segment, so one method serves the catalog of any
     * category.
     */
    @GET("/live/{productCategory}/catalog")
    fun getUnlockableProducts(@Path("productCategory") productCategory: String): Single<UnlockablesResponse>
}
