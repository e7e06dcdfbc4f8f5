/*
 * Response of startCall and updateCall: state, channel name, caller and callee ids, and the
 * StreamClientId pair; channelName feeds the channel-keyed calls.
 */
package io.wondrous.sns.api.tmg.videocall.response

import com.google.gson.annotations.SerializedName

data class TmgVideoCallResponse(
    @SerializedName("state")
    val state: String,
    @SerializedName("channelName")
    val channelName: String,
    @SerializedName("calleeId")
    val calleeId: String,
    @SerializedName("callerId")
    val callerId: String,
    @SerializedName("streamClientId")
    val streamClientId: StreamClientId
)
