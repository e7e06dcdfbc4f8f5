package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.UnsupportedFeatureAction

/** The top-level information about a user warning; the warning itself is read from "newWarning". */
data class TmgUserWarningMessage(

    @SerializedName("application")
    override val application: String = "unknown",

    @SerializedName("type")
    override val type: MessageType = MessageType.UNKNOWN,

    @SerializedName("incompatibleAction")
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE,

    @SerializedName("newWarning")
    val userWarning: TmgUserWarning

) : TmgRealtimeMessage
