/*
 * Logs a smile being sent for Amplitude and Leanplum without any parameters, so eventParams always
 * yields a new, empty Bundle.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

class SmileSent : Trackable {
    override val eventName: String = "smile_sent"
    override val networks: Set<TrackingNetwork> = setOf(TrackingNetwork.Amplitude, TrackingNetwork.Leanplum)
    override val eventParams: Bundle
        get() = Bundle()
}
