/*
 * Marks the start of registration as an Amplitude and Leanplum event with no parameters, so each
 * read of eventParams gives a new, empty Bundle.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

class RegistrationStarted : Trackable {
    override val eventName: String = "registration_started"
    override val networks: Set<TrackingNetwork> = setOf(TrackingNetwork.Amplitude, TrackingNetwork.Leanplum)
    override val eventParams: Bundle
        get() = Bundle()
}
