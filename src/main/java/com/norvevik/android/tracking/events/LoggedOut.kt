package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

/**
 * Tracks the event that the user logged out from their account.
 */
class LoggedOut: Trackable {

    /**
     * Reported to Amplitude and Leanplum; no parameters are attached, so each read yields an empty
     * Bundle.
     */
    override val networks = setOf(
            TrackingNetwork.Amplitude,
            TrackingNetwork.Leanplum
    )

    override val eventName = "logged_out"
    override val eventParams: Bundle get() = Bundle()
}
