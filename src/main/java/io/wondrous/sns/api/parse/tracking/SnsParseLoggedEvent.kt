/*
 * Lists the Parse LiveQuery events for logging. Each one exposes a readable event name and uses
 * its constant name as the symbol.
 */
package io.wondrous.sns.api.parse.tracking

import io.wondrous.sns.callbacks.AuthResult2

/**
 * Logged events relevant to Parse interaction.
 */
enum class SnsParseLoggedEvent(private val eventName: String) : AuthResult2 {
    LIVEQUERY_RETRY("LiveQuery connection retry"),
    LIVEQUERY_SUBSCRIBE_ERROR("LiveQuery subscribe error"),
    LIVEQUERY_ERROR("LiveQuery stream error");

    override fun getEventName(): String {
        return eventName
    }

    /**
     * The symbol is the enum constant's name, for example "LIVEQUERY_RETRY".
     */
    override fun getSymbol(): String {
        return name
    }
}
