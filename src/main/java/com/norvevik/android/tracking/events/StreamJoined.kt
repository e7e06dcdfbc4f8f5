/*
 * Reports joining a broadcast to Amplitude and Leanplum, sending broadcastID as-is under
 * "broadcast_id", the same key StreamLeft uses for leaving.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

data class StreamJoined(private val broadcastID: String) : Trackable {
    override val eventName: String = "stream_joined"
    override val networks: Set<TrackingNetwork> = setOf(TrackingNetwork.Amplitude, TrackingNetwork.Leanplum)
    override val eventParams: Bundle
        get() = Bundle().apply { putString("broadcast_id", broadcastID) }
}
