/*
 * Declares Retrofit endpoints of the web-payments service: a paged product catalog and a
 * single-product lookup, both decoded into the payment model types.
 */
package io.wondrous.sns.api.tmg.payments

import io.reactivex.Single
import io.reactivex.Flowable

import io.wondrous.sns.api.tmg.payments.model.TmgProduct
import io.wondrous.sns.api.tmg.payments.model.TmgProductResponse

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface TmgPaymentsApi {

    /**
     * The type path segment selects which catalog is read, while limit and cursor page through it;
     * a response's nextCursor can be sent back as the cursor for the following page.
     */
    @GET("web-payments/purchase/{type}/catalog")
    fun getPaymentCatalog(
        @Path("type") type: String,
        @Query("limit") limit: Int,
        @Query("cursor") cursor: String
    ): Flowable<TmgProductResponse>

    @GET("web-payments/catalog/{productId}")
    fun getPaymentProduct(@Path("productId") productId: String): Single<TmgProduct>
}
