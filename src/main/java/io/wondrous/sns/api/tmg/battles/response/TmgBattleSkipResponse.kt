/*
 * Gson model carrying numSkips and maxSkips; neither has a default value.
 */
package io.wondrous.sns.api.tmg.battles.response

import com.google.gson.annotations.SerializedName

data class TmgBattleSkipResponse(
    @SerializedName("numSkips")
    val numSkips: Int,

    @SerializedName("maxSkips")
    val maxSkips: Int
)
