/*
 * Records which paywall was opened; it is the only event here sent to three networks, Amplitude,
 * Leanplum and Firebase, from one set.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle

import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

data class PaywallOpened(
    private val type: PaywallType
) : Trackable {

    override val eventName: String = "paywall_opened"

    override val networks: Set<TrackingNetwork> = setOf(
        TrackingNetwork.Amplitude,
        TrackingNetwork.Leanplum,
        TrackingNetwork.Firebase
    )

    override val eventParams: Bundle
        get() = Bundle().apply {
            // Sends the type's lowercase string, so CREDITS goes out as "credits".
            putString("type", type.trackingName)
        }

    enum class PaywallType(var trackingName: String) {
        PREMIUM("premium"),
        ICEBREAKER("icebreaker"),
        CREDITS("credits")
    }
}
