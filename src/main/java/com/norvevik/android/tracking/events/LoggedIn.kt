/*
 * Describes a login event for Amplitude and Leanplum with no parameters; eventParams builds a new
 * empty Bundle on every read.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

/**
 * Tracks the event that the user logged in.
 */
class LoggedIn: Trackable {

    override val networks = setOf(
            TrackingNetwork.Amplitude,
            TrackingNetwork.Leanplum
    )

    override val eventName = "logged_in"
    override val eventParams: Bundle get() = Bundle()
}
