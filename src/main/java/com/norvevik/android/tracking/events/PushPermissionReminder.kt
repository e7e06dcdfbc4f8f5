/*
 * Reports the user's answer to a push-permission reminder as a Firebase-only event whose single
 * "state" parameter is the chosen State's trackingName, such as OPEN_SETTINGS sent as
 * "open_settings".
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

data class PushPermissionReminder(private val state: State) : Trackable {
    override val eventName: String = "push_permission_reminder"
    override val networks: Set<TrackingNetwork> = setOf(TrackingNetwork.Firebase)
    override val eventParams: Bundle
        get() = Bundle().apply {
            putString("state", state.trackingName)
        }

    enum class State(var trackingName: String) {
        ACCEPTED("accepted"),
        CANCELED("canceled"),
        REJECTED("rejected"),
        OPEN_SETTINGS("open_settings"),
    }
}
