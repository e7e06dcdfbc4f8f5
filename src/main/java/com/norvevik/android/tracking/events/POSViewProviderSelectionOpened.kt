/*
 * Records that the provider selection was opened, carrying only the origin it was opened from; the
 * event goes to Amplitude alone.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle

import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

data class POSViewProviderSelectionOpened(
    private val originName: OriginName
) : Trackable {

    override val eventName: String = "pos_view_provider_selection_opened"

    override val networks: Set<TrackingNetwork> = setOf(
        TrackingNetwork.Amplitude
    )

    override val eventParams: Bundle
        get() = Bundle().apply {
            // The enum's trackingName, not its constant name, is the stored value, so POS_PREMIUM
            // is sent as "pos_premium".
            putString("origin_name", originName.trackingName)
        }

    enum class OriginName(var trackingName: String) {
        POS_CREDITS("pos_credits"),
        POS_ICEBREAKER("pos_icebreaker"),
        POS_PREMIUM("pos_premium")
    }

}
