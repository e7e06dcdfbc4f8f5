/*
 * Carries diamond and follower counts mapped from JSON fields by Gson.
 */
package io.wondrous.sns.api.tmg.profile.model

import com.google.gson.annotations.SerializedName

/**
 * Omitted constructor arguments default to zero.
 */
data class TmgCounters(
    @SerializedName("lifeTimeDiamonds")
    val lifeTimeDiamonds: Int = 0,
    @SerializedName("weekDiamonds")
    val weekDiamonds: Int = 0,
    @SerializedName("totalFollowers")
    val totalFollowers: Int = 0
)
