/*
 * Body for startCall; the property userId is sent under JSON key calleeId.
 */
package io.wondrous.sns.api.tmg.videocall.request

import com.google.gson.annotations.SerializedName

data class StartCallRequest (
    @SerializedName("calleeId")
    val userId: String
)
