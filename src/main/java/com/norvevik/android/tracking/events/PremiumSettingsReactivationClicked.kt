/*
 * Records a click on the reactivation entry in premium settings, sent only to Firebase with the
 * origin's tracking string and the caller's variant.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle

import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

data class PremiumSettingsReactivationClicked(
    private val origin: Origin,
    private val variant: String
) : Trackable {
    enum class Origin(var trackingName: String) {
        BANNER("banner"),
        BUTTON_TOP("button_top"),
        BUTTON_BOTTOM("button_bottom")
    }

    override val networks: Set<TrackingNetwork> = setOf(TrackingNetwork.Firebase)
    override val eventName: String = "premium_settings_reactivation_clicked"
    override val eventParams: Bundle
        get() = Bundle().apply {
            putString("origin", origin.trackingName)
            putString("variant", variant)
        }
}
