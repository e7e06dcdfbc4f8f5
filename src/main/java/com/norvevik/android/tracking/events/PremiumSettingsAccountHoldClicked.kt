/*
 * Records a click on the account-hold entry in premium settings, sent only to Firebase with the
 * origin's tracking string and the caller's variant.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle

import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

data class PremiumSettingsAccountHoldClicked(
    private val origin: Origin,
    private val variant: String
) : Trackable {
    enum class Origin(var trackingName: String) {
        BANNER("banner"),
        BUTTON_BOTTOM("button_bottom"),
        DIALOG("dialog")
    }

    override val networks: Set<TrackingNetwork> = setOf(TrackingNetwork.Firebase)
    override val eventName: String = "premium_settings_account_hold_clicked"
    override val eventParams: Bundle
        get() = Bundle().apply {
            putString("origin", origin.trackingName)
            putString("variant", variant)
        }
}
