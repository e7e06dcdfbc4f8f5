/*
 * Open base for next-date messages such as the game start event; its constructor defaults mark a
 * message as UNKNOWN type, "nextDate" application and IGNORE for unsupported features.
 */
package io.wondrous.sns.data.messages

import com.google.gson.annotations.SerializedName
import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.UnsupportedFeatureAction

open class TmgNextDateMessage(
    @SerializedName("type")
    override val type: MessageType = MessageType.UNKNOWN,

    @SerializedName("application")
    override val application: String = "nextDate",

    @SerializedName("incompatibleAction")
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
) : TmgRealtimeMessage
