/*
 * Holds a country, state and city, each nullable, mapped from JSON by Gson.
 */
package io.wondrous.sns.api.tmg.profile.model

import com.google.gson.annotations.SerializedName

data class TmgLocation(
    @SerializedName("country")
    val country: String?,
    @SerializedName("state")
    val state: String?,
    @SerializedName("city")
    val city: String?
)
