/*
 * One page of the catalog from getPaymentCatalog: its items, the cursor for this page and a
 * nullable nextCursor for requesting the next page.
 */
package io.wondrous.sns.api.tmg.payments.model

import com.google.gson.annotations.SerializedName

data class TmgProductResponse(
    @SerializedName("cursor")
    val cursor: String,

    @SerializedName("nextCursor")
    val nextCursor: String?,

    @SerializedName("items")
    val items: List<TmgProduct>
)
