/*
 * Describes the event for opening the benefit view, with the origin as its only parameter; this
 * OriginName is its own nested enum, so a value from another event class must be mapped by name
 * before use.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

data class POSBenefitViewOpened(
        val originName: OriginName
) : Trackable {
    override val eventName: String = "pos_benefit_view_opened"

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
