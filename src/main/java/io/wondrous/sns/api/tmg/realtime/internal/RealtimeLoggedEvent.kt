package io.wondrous.sns.api.tmg.realtime.internal

import io.wondrous.sns.tracking.LoggedEvent

/**
 * Tracking events for the realtime connection; the symbol is the enum constant name.
 */
internal enum class RealtimeLoggedEvent(override val eventName: String): LoggedEvent {

    RETRY("Realtime connection retry");

    override fun getSymbol() = name
}
