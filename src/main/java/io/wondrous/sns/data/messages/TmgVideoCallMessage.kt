package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.api.tmg.videocall.response.TmgVideoCallResponse
import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.UnsupportedFeatureAction

/** The top-level information about a video call response, carried in "payload". */
data class TmgVideoCallMessage(

    /** Full videocall response -- see [TmgVideoCallResponse] */
    @SerializedName("payload")
    val payload: TmgVideoCallResponse,

    @SerializedName("application")
    override val application: String = "videocall",

    @SerializedName("type")
    override val type: MessageType = MessageType.UNKNOWN,

    @SerializedName("incompatibleAction")
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE

) : TmgRealtimeMessage
