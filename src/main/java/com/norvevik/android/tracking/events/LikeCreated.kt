/*
 * Describes a like event sent to Amplitude and Leanplum, with the liked object's ID, whether it
 * made a match, and an optional origin and dwell time.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

/**
 * Tracks the event - user like somebody.
 */
data class LikeCreated(
        val objectID: String,
        val isMatch: Boolean,
        val origin: LikeCreatedOrigin? = null,
        val dwellTimeMS: Int? = null
) : Trackable {

    override val networks = setOf(
            TrackingNetwork.Amplitude,
            TrackingNetwork.Leanplum
    )

    override val eventName = "like_created"
    override val eventParams: Bundle get() = Bundle().apply {
        putString("object_id", objectID)
        putBoolean("is_match", isMatch)
        // Null optional fields are left out of the Bundle, so with origin and dwellTimeMS both
        // null only object_id and is_match are sent.
        origin?.let { putString("origin", it.trackingName) }
        dwellTimeMS?.let { putInt("dwell_time_ms", it) }
    }

    enum class LikeCreatedOrigin(var trackingName: String) {
        PROFILE("profile"),
        DIRECT("direct")
    }
}
