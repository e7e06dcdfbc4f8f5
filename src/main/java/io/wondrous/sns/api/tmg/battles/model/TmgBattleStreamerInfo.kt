/*
 * Gson model that carries a user's id together with two stream client ids, one for the battle and
 * one labelled original.
 */
package io.wondrous.sns.api.tmg.battles.model

import com.google.gson.annotations.SerializedName

data class TmgBattleStreamerInfo(@SerializedName("userId") val userId: String,
                                 @SerializedName("battleStreamClientId") val battleStreamClientId: String,
                                 @SerializedName("originalStreamClientId") val originalStreamClientId: String)
