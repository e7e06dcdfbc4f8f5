/*
 * Gson model of one top gifter inside a stream history entry: the JSON id, exposed as
 * networkUserId, plus profile photos.
 */
package io.wondrous.sns.api.tmg.streamhistory.response

import com.google.gson.annotations.SerializedName

import io.wondrous.sns.api.tmg.profile.model.TmgProfilePhoto

data class TmgHistoryTopGifter(
    @SerializedName("id") val networkUserId: String,
    @SerializedName("images") val images: List<TmgProfilePhoto> = emptyList()
)
