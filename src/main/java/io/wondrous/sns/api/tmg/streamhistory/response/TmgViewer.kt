/*
 * Gson model of one stream viewer, mapping JSON keys onto Kotlin property names.
 */
package io.wondrous.sns.api.tmg.streamhistory.response

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.profile.model.TmgLocation
import io.wondrous.sns.api.tmg.profile.model.TmgProfilePhoto

/**
 * Same fields as TmgTopGifter minus the diamond total; only lastName may be null, and images
 * defaults to an empty list for Kotlin callers.
 */
data class TmgViewer(
    @SerializedName("id")
    val networkUserId: String,
    @SerializedName("firstName")
    val firstName: String,
    @SerializedName("lastName")
    val lastName: String?,
    @SerializedName("images")
    val images: List<TmgProfilePhoto> = listOf(),
    @SerializedName("location")
    val location: TmgLocation
)
