/*
 * Describes the start of a purchase from the view, recording the origin, the control that started
 * it, the payment provider and the package identifier; the three enums become tracking strings and
 * the package id is copied as given.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

data class POSViewBuyStarted(
        val originName: OriginName,
        val ctaName: CTAName,
        val provider: Provider,
        val packageId: String
) : Trackable {
    override val eventName: String = "pos_view_buy_started"

    override val networks: Set<TrackingNetwork> = setOf(TrackingNetwork.Amplitude)

    override val eventParams: Bundle get() {
        return Bundle().apply {
            putString("origin_name", originName.trackingName)
            putString("cta_name", ctaName.trackingName)
            putString("provider", provider.trackingName)
            putString("package_id", packageId)
        }
    }

    enum class OriginName(var trackingName: String) {
        POS_CREDITS("pos_credits"),
        POS_ICEBREAKER("pos_icebreaker"),
        POS_PREMIUM("pos_premium")
    }

    /**
     * Which control began the purchase: a tapped list entry or the bottom button.
     */
    enum class CTAName(var trackingName: String) {
        LIST_ITEM("list_item"),
        BOTTOM_BUTTON("bottom_button")
    }

    /**
     * Payment provider; each value maps to a lowercase tracking string, for example GOOGLEPLAY
     * becomes "googleplay".
     */
    enum class Provider(var trackingName: String) {
        GOOGLEPLAY("googleplay"),
        PAYPAL("paypal"),
        ITUNES("itunes")
    }
}
