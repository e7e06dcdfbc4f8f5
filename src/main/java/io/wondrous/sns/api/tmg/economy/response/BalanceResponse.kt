/*
 * Gson maps a balance body here: integer amount and optional currency string.
 */
package io.wondrous.sns.api.tmg.economy.response

import com.google.gson.annotations.SerializedName

data class BalanceResponse(
        @SerializedName("balance") var balance: Int = 0,
        @SerializedName("currency") var currency: String? = null
)
