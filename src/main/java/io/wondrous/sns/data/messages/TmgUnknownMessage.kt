/*
 * Wraps a message string with a fixed "unknown" application, UNKNOWN type and IGNORE action;
 * declared in the body, these stay out of the generated equals and toString.
 */
package io.wondrous.sns.data.messages

import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.UnsupportedFeatureAction

data class TmgUnknownMessage(
    val message: String
) : TmgRealtimeMessage {
    override val application: String = "unknown"

    override val type: MessageType = MessageType.UNKNOWN

    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
}
