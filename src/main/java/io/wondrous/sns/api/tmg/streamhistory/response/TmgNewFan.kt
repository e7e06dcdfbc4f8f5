/*
 * Gson model of one user who became a fan during a broadcast, listed in
 * TmgStreamNewFansResponse.newFansList. It carries id, names, photos and location, and only
 * lastName is declared nullable.
 */
package io.wondrous.sns.api.tmg.streamhistory.response

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.profile.model.TmgLocation
import io.wondrous.sns.api.tmg.profile.model.TmgProfilePhoto

data class TmgNewFan(
    @SerializedName("id") val networkUserId: String,
    @SerializedName("firstName") val firstName: String,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("images") val images: List<TmgProfilePhoto> = emptyList(),
    @SerializedName("location") val location: TmgLocation
)
