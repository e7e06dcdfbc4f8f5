/*
 * Lists realtime events to report, each exposing a readable event name and its constant name as
 * symbol.
 */
package io.wondrous.sns.api.tmg.realtime.internal

import io.wondrous.sns.callbacks.AuthResult2

internal enum class RealtimeLoggedEvent(private val eventName: String): AuthResult2 {

    RETRY("Realtime connection retry");

    override fun getEventName() = eventName

    override fun getSymbol() = name
}
