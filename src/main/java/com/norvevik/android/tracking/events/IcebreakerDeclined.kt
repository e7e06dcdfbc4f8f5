/*
 * Represents a declined icebreaker as a Trackable event; unlike the other icebreaker events here
 * the reason is required, so every Bundle carries both object_id and reason.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

data class IcebreakerDeclined (
        private val objectID : String,
        private val reason : IcebreakerDeclineReason
): Trackable {
    /**
     * Each trackingName equals the constant's own uppercase name, so the reason value sent matches
     * the enum name exactly.
     */
    enum class IcebreakerDeclineReason(var trackingName: String) {
        DELETED("DELETED"),
        NOT_MY_TYPE("NOT_MY_TYPE"),
        BORING_MESSAGE("BORING_MESSAGE"),
        BAD_MESSAGE("BAD_MESSAGE"),
        OTHER("OTHER")
    }

    override val eventName = "icebreaker_declined"

    override val eventParams: Bundle get() {
        val bundle = Bundle()
        bundle.putString("object_id", objectID)
        bundle.putString("reason", reason.trackingName)
        return bundle
    }
    override val networks = setOf(TrackingNetwork.Amplitude, TrackingNetwork.Leanplum)
}
