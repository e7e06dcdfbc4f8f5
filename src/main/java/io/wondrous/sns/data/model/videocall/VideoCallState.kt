/*
 * Lists the call states carried in VideoCallResponse.state.
 */
package io.wondrous.sns.data.model.videocall

enum class VideoCallState {
    NONE,
    DIALING,
    ACCEPTED,
    REJECTED,
    CANCELLED
}
