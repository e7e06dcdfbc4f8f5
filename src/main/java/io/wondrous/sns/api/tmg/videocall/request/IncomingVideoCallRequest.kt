/*
 * Gson request body holding one state string; TmgVideoCall.updateCall sends it.
 */
package io.wondrous.sns.api.tmg.videocall.request

import com.google.gson.annotations.SerializedName

data class IncomingVideoCallRequest (
    @SerializedName("state")
    val state: String
)
