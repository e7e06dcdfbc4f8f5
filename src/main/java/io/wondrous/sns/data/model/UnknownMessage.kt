/*
 * A RealtimeMessage that carries the raw message text.
 */
package io.wondrous.sns.data.model

/**
 * If the defaults are left as they are, the application is "unknown", the type is UNKNOWN and the
 * incompatible action is IGNORE.
 */
data class UnknownMessage(
    val message: String,
    override val application: String = "unknown",
    override val type: MessageType = MessageType.UNKNOWN,
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
) : RealtimeMessage
