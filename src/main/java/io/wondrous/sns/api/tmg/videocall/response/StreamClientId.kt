/*
 * Pair of integer client ids, local and remote, nested in TmgVideoCallResponse.
 */
package io.wondrous.sns.api.tmg.videocall.response

import com.google.gson.annotations.SerializedName

data class StreamClientId(
    @SerializedName("local")
    val local: Int,
    @SerializedName("remote")
    val remote: Int
)
