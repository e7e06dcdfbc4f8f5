/*
 * Describes the event for opening the offerwall from the view, recording only the origin under
 * "origin_name"; eventName and networks are fixed values, while eventParams is recomputed on each
 * access.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

data class POSViewOfferwallOpened(
        val originName: OriginName
) : Trackable {
    override val eventName: String = "pos_view_offerwall_opened"

    override val networks: Set<TrackingNetwork> = setOf(TrackingNetwork.Amplitude)

    override val eventParams: Bundle get() {
        return Bundle().apply {
            putString("origin_name", originName.trackingName)
        }
    }

    /**
     * Each origin is written in lowercase, for example POS_PREMIUM is sent as "pos_premium".
     */
    enum class OriginName(var trackingName: String) {
        POS_CREDITS("pos_credits"),
        POS_ICEBREAKER("pos_icebreaker"),
        POS_PREMIUM("pos_premium")
    }
}
