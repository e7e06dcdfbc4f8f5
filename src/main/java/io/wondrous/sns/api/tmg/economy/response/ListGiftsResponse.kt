/*
 * Gson-parsed gift page: a total count and LiveGift items, defaulting to 0 and empty.
 */
package io.wondrous.sns.api.tmg.economy.response

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.economy.model.LiveGift

data class ListGiftsResponse(
        @SerializedName("total") val total: Int = 0,
        @SerializedName("items") val items: List<LiveGift> = emptyList()
)
