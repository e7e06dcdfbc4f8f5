/*
 * Describes a match reactivation event, sent only to Firebase, with no parameters; its Bundle is
 * empty and rebuilt on each read.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

/**
 * Tracks the event that a match was reactivated.
 */
class MatchReactivated : Trackable {

    override val networks = setOf(
        TrackingNetwork.Firebase
    )

    override val eventName = "match_reactivated"
    override val eventParams: Bundle get() = Bundle()
}
