/*
 * Wraps a VideoCallResponse as a realtime message typed VIDEO_CALL_ACCEPT_CALL, inheriting the
 * shared videocall defaults.
 */
package io.wondrous.sns.data.model.videocall

import io.wondrous.sns.data.model.MessageType

data class VideoCallAcceptCallMessage(
    override val payload: VideoCallResponse
) : VideoCallRealtimeMessage {
    override val type = MessageType.VIDEO_CALL_ACCEPT_CALL
}
