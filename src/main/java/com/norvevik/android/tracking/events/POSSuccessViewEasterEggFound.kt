/*
 * Describes the event raised when the easter egg on the success view is found, tagged with its
 * origin. As a data class, two instances with the same origin compare equal.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

data class POSSuccessViewEasterEggFound(
        val originName: OriginName
) : Trackable {
    override val eventName: String = "pos_success_view_easter_egg_found"

    override val networks: Set<TrackingNetwork> = setOf(TrackingNetwork.Amplitude)

    override val eventParams: Bundle get() {
        return Bundle().apply {
            putString("origin_name", originName.trackingName)
        }
    }

    enum class OriginName(var trackingName: String) {
        POS_CREDITS("pos_credits"),
        POS_ICEBREAKER("pos_icebreaker"),
        POS_PREMIUM("pos_premium")
    }
}
