/*
 * Supplies defaults that every next-date realtime message inherits unless an implementer overrides
 * them.
 */
package io.wondrous.sns.data.model.nextdate

import io.wondrous.sns.data.model.RealtimeMessage
import io.wondrous.sns.data.model.UnsupportedFeatureAction

interface NextDateRealtimeMessage : RealtimeMessage {

    override val application: String
        get() = NEXT_DATE

    /**
     * Implementers get IGNORE as the unsupported-feature action, set once here.
     */
    override val incompatibleAction: UnsupportedFeatureAction
        get() = UnsupportedFeatureAction.IGNORE

    companion object {

        const val NEXT_DATE = "nextDate"
    }
}
