/*
 * Describes the analytics event for reaching the end of the benefit view. It records where the
 * flow came from and whether the end was reached manually or automatically, and eventParams turns
 * both enums into their tracking strings.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

data class POSBenefitViewEndReached(
        val originName: OriginName,
        val method: Method
) : Trackable {
    override val eventName: String = "pos_benefit_view_end_reached"

    override val networks: Set<TrackingNetwork> = setOf(TrackingNetwork.Amplitude)

    /**
     * A fresh Bundle is built on each read, so it uses the enums' trackingName values at that
     * moment.
     */
    override val eventParams: Bundle get() {
        return Bundle().apply {
            putString("origin_name", originName.trackingName)
            putString("method", method.trackingName)
        }
    }

    enum class OriginName(var trackingName: String) {
        POS_CREDITS("pos_credits"),
        POS_ICEBREAKER("pos_icebreaker"),
        POS_PREMIUM("pos_premium")
    }

    enum class Method(var trackingName: String) {
        MANUAL("manual"),
        AUTOMATIC("automatic")
    }
}
