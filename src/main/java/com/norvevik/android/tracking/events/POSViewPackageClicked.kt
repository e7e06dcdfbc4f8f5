/*
 * Describes a single package click as an event: the constructor fixes the origin, provider and
 * package id, and each read of eventParams turns them into a Bundle of strings for Amplitude
 * alone.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle

import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

data class POSViewPackageClicked(
    private val originName: OriginName,
    private val provider: Provider,
    private val packageId: String
) : Trackable {

    override val eventName: String = "pos_view_package_clicked"

    override val networks: Set<TrackingNetwork> = setOf(
        TrackingNetwork.Amplitude
    )

    override val eventParams: Bundle
        get() = Bundle().apply {
            putString("origin_name", originName.trackingName)
            putString("provider", provider.trackingName)
            putString("package_id", packageId)
        }

    enum class OriginName(var trackingName: String) {
        POS_CREDITS("pos_credits"),
        POS_ICEBREAKER("pos_icebreaker"),
        POS_PREMIUM("pos_premium")
    }

    enum class Provider(var trackingName: String) {
        GOOGLEPLAY("googleplay"),
        PAYPAL("paypal"),
        ITUNES("itunes")
    }

}
