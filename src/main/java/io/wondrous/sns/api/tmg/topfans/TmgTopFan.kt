/*
 * Gson model of one top fan: the user's id, an integer amount, and that user's attached profile.
 */
package io.wondrous.sns.api.tmg.topfans

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.profile.model.TmgProfile

data class TmgTopFan(
    @SerializedName("userId")
    val userId: String,
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("profile")
    val profile: TmgProfile
)
