/*
 * Gson model of one top gifter in a stream, mapping JSON keys onto differently named Kotlin
 * properties.
 */
package io.wondrous.sns.api.tmg.streamhistory.response

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.profile.model.TmgLocation
import io.wondrous.sns.api.tmg.profile.model.TmgProfilePhoto

/**
 * Only lastName is nullable; JSON "totalDiamonds" becomes diamondsInStream, and images defaults to
 * an empty list when Kotlin code builds this without it.
 */
data class TmgTopGifter(
    @SerializedName("id")
    val networkUserId: String,
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String?,
    @SerializedName("totalDiamonds")
    val diamondsInStream: Int,
    @SerializedName("images")
    val images: List<TmgProfilePhoto> = listOf(),
    @SerializedName("location")
    val location: TmgLocation
)
