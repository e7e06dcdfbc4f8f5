/*
 * Gson shape of a stream top-gifters reply: metadata plus the gifters read from the JSON "users"
 * key.
 */
package io.wondrous.sns.api.tmg.streamhistory.response

import com.google.gson.annotations.SerializedName

data class TmgStreamTopGiftersResponse(
    @SerializedName("metadata")
    val metadata: Metadata,
    @SerializedName("users")
    val topGifters: List<TmgTopGifter>
)
