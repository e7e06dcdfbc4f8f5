/*
 * A broadcast_message_sent event that carries actor, session, source and message strings and goes
 * only to Amplitude.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork
import com.norvevik.android.tracking.base.TrackingNetwork.Amplitude

data class BroadcastMessageSent (val actorID: String,
                                 val sessionID: String,
                                 val source: String,
                                 val message: String): Trackable {

    /**
     * Since eventName and networks are outside the primary constructor, data class equality
     * compares only the four constructor fields.
     */
    override val eventName: String = "broadcast_message_sent"

    /**
     * Each read builds a new Bundle whose snake_case keys map one to one onto the constructor
     * fields.
     */
    override val eventParams: Bundle
        get() =
            Bundle().apply {
                putString("actor_id", actorID)
                putString("session_id", sessionID)
                putString("source", source)
                putString("message", message)
            }

    override val networks: Set<TrackingNetwork> = setOf(Amplitude)
}
