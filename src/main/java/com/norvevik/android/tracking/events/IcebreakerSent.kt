/*
 * Represents a sent icebreaker as a Trackable event, recording the object ID, the photo flag and
 * optionally the origin, for Amplitude and Leanplum.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

data class IcebreakerSent (
        private val objectID : String,
        private val photo : Boolean,
        private val origin : IcebreakerSentOrigin? = null,
): Trackable {
    enum class IcebreakerSentOrigin(var trackingName: String) {
        PROFILE("profile"),
        MATCH_GAME("match_game")
    }

    override val eventName = "icebreaker_sent"

    override val eventParams: Bundle get() {
        val bundle = Bundle()
        bundle.putString("object_id", objectID)
        // Stored as a boolean rather than a string, and always present in the Bundle because photo
        // is not nullable.
        bundle.putBoolean("photo", photo)
        // A null origin omits the origin key.
        origin?.let {
            bundle.putString("origin", it.trackingName)
        }
        return bundle
    }


    override val networks = setOf(TrackingNetwork.Amplitude, TrackingNetwork.Leanplum)
}
