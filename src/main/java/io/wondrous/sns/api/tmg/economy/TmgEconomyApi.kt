/*
 * Retrofit GET endpoints that return the caller's balance as a single-value Rx stream.
 */
package io.wondrous.sns.api.tmg.economy

import io.reactivex.Single
import io.wondrous.sns.api.tmg.economy.response.BalanceResponse
import retrofit2.http.GET
import retrofit2.http.Path

interface TmgEconomyApi {

    @GET("economy/me/balance/{currency}")
    fun getBalance(@Path("currency") currency: String): Single<BalanceResponse>

    /**
     * Same as getBalance with the currency fixed to DMD.
     */
    @GET("economy/me/balance/DMD")
    fun getBalanceDiamonds(): Single<BalanceResponse>
}
