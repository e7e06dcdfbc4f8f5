/*
 * Represents an accepted icebreaker as a Trackable event, pairing a fixed name with the object ID
 * and two target networks.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

data class IcebreakerAccepted (
        private val objectID : String
): Trackable{
    override val eventName = "icebreaker_accepted"

    /**
     * Custom getter, so every read builds a fresh Bundle.
     */
    override val eventParams: Bundle get() {
        val bundle = Bundle()
        bundle.putString("object_id", objectID)
        return bundle
    }

    override val networks = setOf(TrackingNetwork.Amplitude, TrackingNetwork.Leanplum)
}
