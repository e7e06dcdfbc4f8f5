/*
 * A facemask_activated event that carries the broadcast ID and the broadcaster's user ID and goes
 * only to Firebase.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork
import com.norvevik.android.tracking.base.TrackingNetwork.Firebase

data class FacemaskActivated(val broadcastID: String,
                             val broadcasterUserID: String): Trackable {
    override val eventName: String = "facemask_activated"

    /**
     * Each read builds a new Bundle with the same two keys as FacemaskDeactivated, so both events
     * share a parameter layout.
     */
    override val eventParams: Bundle
        get() =
            Bundle().apply {
                putString("broadcast_id", broadcastID)
                putString("broadcaster_user_id", broadcasterUserID)
            }

    override val networks: Set<TrackingNetwork> = setOf(Firebase)
}
