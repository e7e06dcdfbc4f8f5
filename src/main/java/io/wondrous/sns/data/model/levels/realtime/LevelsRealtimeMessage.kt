/*
 * Marks messages as belonging to the levels application; implementers inherit this application
 * value unless they override it.
 */
package io.wondrous.sns.data.model.levels.realtime

import io.wondrous.sns.data.model.RealtimeMessage

interface LevelsRealtimeMessage : RealtimeMessage {
    override val application: String
        get() = LevelsRealtimeMessage.APPLICATION_LEVELS

    companion object {
        const val APPLICATION_LEVELS = "levels"
    }
}
