/*
 * Defines a top-picks analytics event for Leanplum and Amplitude, optionally tagged with which
 * kind of action the user took.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

data class TopPicks(
    val actionType: ActionType? = null
) : Trackable {

    enum class ActionType(var trackingName: String) {
        LIKES("likes"),
        GLANCES("glances"),
        POS("pos")
    }

    override val networks: Set<TrackingNetwork> = setOf(
        TrackingNetwork.Leanplum,
        TrackingNetwork.Amplitude
    )

    override val eventName: String = "top_picks"

    override val eventParams: Bundle
        get() = Bundle().apply {
            // When actionType is null, the Bundle stays empty; for example, GLANCES adds
            // action_type = "glances".
            actionType?.let { this.putString("action_type", it.trackingName) }
        }

}
