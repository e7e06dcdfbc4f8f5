/*
 * Represents the start of an icebreaker as a Trackable event for Amplitude and Leanplum, with the
 * object ID and an optional origin.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

data class IcebreakerStarted (
        private val objectID : String,
        private val origin : IcebreakerStartedOrigin? = null
): Trackable {
    enum class IcebreakerStartedOrigin(var trackingName: String) {
        PROFILE("profile"),
        MATCH_GAME("match_game")
    }

    override val eventName = "icebreaker_started"

    /**
     * Built anew on each read; the Bundle has one key when origin is null and two otherwise.
     */
    override val eventParams: Bundle get() {
        val bundle = Bundle()
        bundle.putString("object_id", objectID)

        origin?.let {
            bundle.putString("origin", it.trackingName)
        }

        return bundle
    }
    override val networks = setOf(TrackingNetwork.Amplitude, TrackingNetwork.Leanplum)
}
