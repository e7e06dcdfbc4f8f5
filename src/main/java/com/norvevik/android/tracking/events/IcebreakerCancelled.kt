/*
 * Represents a cancelled icebreaker as a Trackable event whose Bundle holds the object ID and,
 * when one is given, the origin of the cancellation.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

data class IcebreakerCancelled (
        private val objectID : String,
        private val origin : IcebreakerCancelledOrigin? = null
): Trackable {
    /**
     * trackingName is the lowercase string written under the origin key, e.g. MATCH_GAME gives
     * match_game.
     */
    enum class IcebreakerCancelledOrigin(var trackingName: String) {
        PROFILE("profile"),
        MATCH_GAME("match_game")
    }

    override val eventName = "icebreaker_cancelled"

    override val eventParams: Bundle get() {
        val bundle = Bundle()
        bundle.putString("object_id", objectID)

        // A null origin leaves the key out of the Bundle rather than writing an empty value.
        origin?.let {
            bundle.putString("origin", it.trackingName)
        }

        return bundle
    }

    override val networks = setOf(TrackingNetwork.Amplitude, TrackingNetwork.Leanplum)
}
