/*
 * Gson-mapped battle vote: a product id with an integer value, read from JSON fields of the same
 * names.
 */
package io.wondrous.sns.data.battles

import com.google.gson.annotations.SerializedName

data class TmgBattleVote(
    @SerializedName("productId") val productId: String,
    @SerializedName("value") val value: Int
)
