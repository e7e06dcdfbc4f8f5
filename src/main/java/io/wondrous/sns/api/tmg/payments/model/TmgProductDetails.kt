/*
 * Gson model of optional bonus and discount texts; either one may be null when absent.
 */
package io.wondrous.sns.api.tmg.payments.model

import com.google.gson.annotations.SerializedName

data class TmgProductDetails(
    @SerializedName("bonusText")
    val bonusText: String?,

    @SerializedName("discountText")
    val discountText: String?
)
