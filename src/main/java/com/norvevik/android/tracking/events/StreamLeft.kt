/*
 * Reports leaving a broadcast to Amplitude and Leanplum under the same "broadcast_id" key as
 * StreamJoined, so both events carry the broadcast identifier under one name.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

data class StreamLeft(private val broadcastID: String) : Trackable {
    override val eventName: String = "stream_left"
    override val networks: Set<TrackingNetwork> = setOf(TrackingNetwork.Amplitude, TrackingNetwork.Leanplum)
    override val eventParams: Bundle
        get() = Bundle().apply { putString("broadcast_id", broadcastID) }
}
