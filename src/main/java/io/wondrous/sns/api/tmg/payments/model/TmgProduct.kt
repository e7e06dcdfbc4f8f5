/*
 * Gson model of one catalog product, with separate purchase and exchange costs; details is
 * nullable because it may be missing from the JSON.
 */
package io.wondrous.sns.api.tmg.payments.model

import com.google.gson.annotations.SerializedName

data class TmgProduct(
    @SerializedName("name")
    val name: String,

    @SerializedName("productId")
    val productId: String,

    @SerializedName("purchase")
    val purchase: TmgProductCost,

    @SerializedName("exchange")
    val exchange: TmgProductCost,

    @SerializedName("details")
    val details: TmgProductDetails?
)
