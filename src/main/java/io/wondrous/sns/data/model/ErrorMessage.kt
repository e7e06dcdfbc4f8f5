/*
 * Wraps an exception as a RealtimeMessage, where only the type can be set.
 */
package io.wondrous.sns.data.model

internal data class ErrorMessage(val error: java.lang.Exception, override val type: MessageType = MessageType.UNKNOWN) :
    RealtimeMessage {
    /**
     * Declared in the body, so equals, hashCode and copy ignore these.
     */
    override val application: String = "unknown"
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
}
