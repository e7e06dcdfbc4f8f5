/*
 * Defines an analytics event sent to Amplitude and Leanplum when a stream starts, carrying only
 * the broadcast ID.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

data class StreamStarted(val broadcastID: String) : Trackable {

    override val networks: Set<TrackingNetwork> = setOf(TrackingNetwork.Amplitude, TrackingNetwork.Leanplum)

    override val eventName: String = "stream_started"

    /**
     * A new Bundle is built on every read, so callers never share or change one event's
     * parameters.
     */
    override val eventParams: Bundle
        get() = Bundle().apply {
            this.putString("broadcast_id", this@StreamStarted.broadcastID)
        }
}
