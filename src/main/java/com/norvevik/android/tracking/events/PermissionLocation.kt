/*
 * Records the outcome of a location permission request for Firebase, pairing the origin of the
 * request with its resulting state.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle

import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

data class PermissionLocation(
    private val origin: Origin,
    private val state: State
) : Trackable {

    override val eventName: String = "permission_location"

    override val networks: Set<TrackingNetwork> = setOf(
        TrackingNetwork.Firebase
    )

    override val eventParams: Bundle
        get() = Bundle().apply {
            putString("origin", origin.trackingName)
            // Both keys are always present, since neither constructor value is nullable; for
            // example REMINDER and GRANTED give origin="reminder" and state="granted".
            putString("state", state.trackingName)
        }

    enum class Origin(var trackingName: String) {
        REGISTRATION("registration"),
        NEARBY("nearby"),
        RADAR("radar"),
        MATCH("match"),
        REMINDER("reminder")
    }

    enum class State(var trackingName: String) {
        CANCELED("canceled"),
        GRANTED("granted"),
        DENIED("denied"),
        OPEN_SETTINGS("open_settings"),
        CANCELED_SETTINGS("canceled_settings")
    }
}
