/*
 * Records a switch of payment provider together with the origin; both are held as enum values and
 * turned into strings only when eventParams is read.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle

import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

data class POSViewProviderSwitched(
    private val originName: OriginName,
    private val provider: Provider
) : Trackable {

    override val eventName: String = "pos_view_provider_switched"

    override val networks: Set<TrackingNetwork> = setOf(
        TrackingNetwork.Amplitude
    )

    override val eventParams: Bundle
        get() = Bundle().apply {
            putString("origin_name", originName.trackingName)
            putString("provider", provider.trackingName)
        }

    enum class OriginName(var trackingName: String) {
        POS_CREDITS("pos_credits"),
        POS_ICEBREAKER("pos_icebreaker"),
        POS_PREMIUM("pos_premium")
    }

    /**
     * These constants and strings match POSViewPackageClicked.Provider but form a separate nested
     * type, so a value of one cannot be passed where the other is expected.
     */
    enum class Provider(var trackingName: String) {
        GOOGLEPLAY("googleplay"),
        PAYPAL("paypal"),
        ITUNES("itunes")
    }
}
