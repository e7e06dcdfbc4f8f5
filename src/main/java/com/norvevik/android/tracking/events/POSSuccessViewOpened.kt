/*
 * Describes the event for opening the success view. Unlike the other events here, the origin is
 * written under the key "origin" rather than "origin_name", and the constructor property is
 * likewise named origin.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

data class POSSuccessViewOpened(
        val origin: OriginName
) : Trackable {
    override val eventName: String = "pos_success_view_opened"

    override val networks: Set<TrackingNetwork> = setOf(TrackingNetwork.Amplitude)

    override val eventParams: Bundle get() {
        return Bundle().apply {
            putString("origin", origin.trackingName)
        }
    }

    enum class OriginName(var trackingName: String) {
        POS_CREDITS("pos_credits"),
        POS_ICEBREAKER("pos_icebreaker"),
        POS_PREMIUM("pos_premium")
    }
}
