package io.wondrous.sns.data.model

/**
 * Interface for a message from the webSocket
 */
interface RealtimeMessage {
    /**
     * Properties every realtime message exposes, so consumers can route messages before knowing
     * their concrete type.
     */
    val application: String
    val type: MessageType
    val incompatibleAction: UnsupportedFeatureAction
}
