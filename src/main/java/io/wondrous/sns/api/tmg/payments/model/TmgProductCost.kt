/*
 * Gson model that pairs a price with its currency string.
 */
package io.wondrous.sns.api.tmg.payments.model

import com.google.gson.annotations.SerializedName

data class TmgProductCost(
    @SerializedName("price")
    val price: Float,

    @SerializedName("currency")
    val currency: String
)
