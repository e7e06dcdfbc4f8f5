/*
 * Defines the counterpart to StreamStarted, an event sent to the same two networks with the same
 * single broadcast_id parameter.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

data class StreamStopped(val broadcastID: String) : Trackable {

    override val networks: Set<TrackingNetwork> = setOf(TrackingNetwork.Amplitude, TrackingNetwork.Leanplum)

    override val eventName: String = "stream_stopped"

    /**
     * Like StreamStarted, this getter builds a fresh Bundle on each access.
     */
    override val eventParams: Bundle
        get() = Bundle().apply {
            this.putString("broadcast_id", this@StreamStopped.broadcastID)
        }

}
