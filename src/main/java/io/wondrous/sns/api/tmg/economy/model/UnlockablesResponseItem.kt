/*
 * Gson model that ties one unlockable product id to its details, its categories and nullable
 * purchase and exchange prices.
 */
package io.wondrous.sns.api.tmg.economy.model

import com.google.gson.annotations.SerializedName

data class UnlockablesResponseItem(
        @field:SerializedName("productId") val productId: String,
        @field:SerializedName("details") val details: UnlockablesDetails,
        @field:SerializedName("categories") val categoryTags: List<String>?,
        @field:SerializedName("sortWeight") val sortWeight: Int = -1,
        @field:SerializedName("purchase") val purchase: PriceWithCurrency?,
        @field:SerializedName("exchange") val exchange: PriceWithCurrency?
)
