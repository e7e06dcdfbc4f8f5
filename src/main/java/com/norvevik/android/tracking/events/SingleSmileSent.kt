/*
 * Logs one smile sent to a specific object for Amplitude and Leanplum, passing the given objectID
 * unchanged under the "object_id" key.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

data class SingleSmileSent(private val objectID: String) : Trackable {
    override val eventName: String = "single_smile_sent"
    override val networks: Set<TrackingNetwork> = setOf(TrackingNetwork.Amplitude, TrackingNetwork.Leanplum)
    override val eventParams: Bundle
        get() = Bundle().apply { putString("object_id", objectID) }
}
