/*
 * One catalog variant as Gson reads it: its id, an integer amount and a winners count.
 */
package io.wondrous.sns.api.tmg.treasuredrop.response

import com.google.gson.annotations.SerializedName

data class TmgTreasureDropOption(
    @SerializedName("id")
    val id: String,
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("winners")
    val winners: Int
)
