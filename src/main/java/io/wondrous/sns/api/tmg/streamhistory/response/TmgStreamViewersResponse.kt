/*
 * Gson shape of a stream viewers reply: metadata plus the viewers read from the JSON "users" key.
 */
package io.wondrous.sns.api.tmg.streamhistory.response

import com.google.gson.annotations.SerializedName

data class TmgStreamViewersResponse(
    @SerializedName("metadata")
    val metadata: Metadata,
    @SerializedName("users")
    val viewers: List<TmgViewer>
)
