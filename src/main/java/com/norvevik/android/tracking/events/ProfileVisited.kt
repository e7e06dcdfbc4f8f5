/*
 * Profile visit event for Amplitude and Leanplum, sending the visited object ID and, when known,
 * the screen or list the visit came from as a tracking string.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle

import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

data class ProfileVisited(
    private val objectID: String,
    private val origin: ProfileVisitedOrigin? = null
) : Trackable {
    /**
     * Each constant maps to its "origin" value through trackingName; for example, FLIRTS_GLANCES
     * sends "flirts_glances".
     */
    enum class ProfileVisitedOrigin(var trackingName: String) {
        NEARBY_LIST("nearby_list"),
        NEARBY_RADAR("nearby_radar"),
        MATCH_GAME("match_game"),
        CHAT("chat"),
        NOTIFICATION_LIKES("notification_likes"),
        NOTIFICATION_VISITS("notification_visits"),
        GIVEN_LIKES_LIST("given_likes_list"),
        FLIRTS_LIKES("flirts_likes"),
        FLIRTS_GLANCES("flirts_glances")
    }

    override val networks: Set<TrackingNetwork> = setOf(TrackingNetwork.Amplitude, TrackingNetwork.Leanplum)
    override val eventName: String = "profile_visited"
    override val eventParams: Bundle
        get() = Bundle().apply {
            putString("object_id", objectID)
            // A null origin leaves the key out instead of writing null.
            origin?.let { putString("origin", it.trackingName) }
        }
}
