/*
 * Gson model for the free-gift order reply; status is null when absent.
 */
package io.wondrous.sns.api.tmg.live.response

import com.google.gson.annotations.SerializedName

data class SendFreeGiftResponse(
    @SerializedName("status")
    internal val status: String? = null
)
