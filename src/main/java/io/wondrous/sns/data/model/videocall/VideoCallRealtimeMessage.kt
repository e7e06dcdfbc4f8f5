/*
 * Gives video call messages fixed defaults, application "videocall" and incompatibleAction IGNORE,
 * while each implementing class declares its own type and payload.
 */
package io.wondrous.sns.data.model.videocall

import io.wondrous.sns.data.model.RealtimeMessage
import io.wondrous.sns.data.model.UnsupportedFeatureAction

interface VideoCallRealtimeMessage : RealtimeMessage {
    override val application: String
        get() = "videocall"

    override val incompatibleAction: UnsupportedFeatureAction
        get() = UnsupportedFeatureAction.IGNORE

    val payload: VideoCallResponse
}
