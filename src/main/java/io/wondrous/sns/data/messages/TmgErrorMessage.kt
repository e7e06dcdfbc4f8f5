/*
 * Wraps an exception as a realtime message of the given type, with fixed values for application
 * and incompatibleAction.
 */
package io.wondrous.sns.data.messages

import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.UnsupportedFeatureAction

data class TmgErrorMessage(
        val error: Exception,
        override val type: MessageType
) : TmgRealtimeMessage {
    override val application: String = "unknown"

    /**
     * IGNORE is the default action here, whatever the error.
     */
    override val incompatibleAction: UnsupportedFeatureAction = UnsupportedFeatureAction.IGNORE
}
