/*
 * Holds square and large variants of one profile photo as nullable strings, mapped by Gson.
 */
package io.wondrous.sns.api.tmg.profile.model

import com.google.gson.annotations.SerializedName

data class TmgProfilePhoto(
    @SerializedName("square")
    val square: String?,
    @SerializedName("large")
    val large: String?
)
