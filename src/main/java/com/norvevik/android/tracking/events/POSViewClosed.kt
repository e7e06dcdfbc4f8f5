/*
 * Describes the event for closing the view, with the origin as its sole parameter under
 * "origin_name"; Amplitude is the only network it declares.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

data class POSViewClosed(
        val originName: OriginName
) : Trackable {
    override val eventName: String = "pos_view_closed"

    override val networks: Set<TrackingNetwork> = setOf(TrackingNetwork.Amplitude)

    /**
     * A new Bundle is produced on every access rather than cached.
     */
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
