package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

/**
 * Tracks the event that the reactivation button was tapped.
 */
class MatchReactivationButtonTapped : Trackable {

    /**
     * Only Firebase receives this event; the getter returns a new empty Bundle because no
     * parameters are tracked.
     */
    override val networks = setOf(
        TrackingNetwork.Firebase
    )

    override val eventName = "match_reactivation_button_tapped"
    override val eventParams: Bundle get() = Bundle()
}
