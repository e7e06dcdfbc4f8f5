/*
 * A guest_stream_stopped event that carries the broadcast ID and is sent to both Amplitude and
 * Leanplum.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork
import com.norvevik.android.tracking.base.TrackingNetwork.Amplitude
import com.norvevik.android.tracking.base.TrackingNetwork.Leanplum

data class GuestStreamStopped(val broadcastID: String): Trackable {
    override val eventName: String = "guest_stream_stopped"

    /**
     * Each read builds a new Bundle with the single key "broadcast_id", the same one
     * GuestStreamStarted uses.
     */
    override val eventParams: Bundle
        get() =
            Bundle().apply {
                putString("broadcast_id", broadcastID)
            }

    override val networks: Set<TrackingNetwork> = setOf(Amplitude, Leanplum)
}
