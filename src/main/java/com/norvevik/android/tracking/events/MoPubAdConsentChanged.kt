/*
 * Describes a Firebase-only event for a change in MoPub ad consent, recording the user ID, whether
 * the dialog was shown, the device and norvevik consent flags, and optionally how the dialog was
 * closed.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

/**
 * Tracks the event that the user changed the state of consent for MoPub ad tracking.
 */
data class MoPubAdConsentChanged(
        val userID: String,
        val dialogShown: Boolean,
        val deviceConsentActivated: Boolean,
        val norvevikConsentActivated: Boolean,
        val dialogCloseOrigin: CloseOrigin? = null
) : Trackable {
    override val networks = setOf(TrackingNetwork.Firebase)

    override val eventName = "mo_pub_ad_consent_changed"
    override val eventParams: Bundle get() = Bundle().apply {
        putString("user_id", userID)
        putBoolean("dialog_shown", dialogShown)
        putBoolean("device_consent_activated", deviceConsentActivated)
        putBoolean("norvevik_consent_activated", norvevikConsentActivated)
        // The dialog_close_origin key is left out entirely when dialogCloseOrigin is null, so the
        // Bundle then has four entries instead of five.
        dialogCloseOrigin?.let { putString("dialog_close_origin", it.trackingName) }
    }

    /**
     * Tracking names differ from the constant names; for example, ACCEPT_BUTTON is sent as
     * okButton.
     */
    enum class CloseOrigin(var trackingName: String) {
        CLOSE_BUTTON("xButton"),
        ACCEPT_BUTTON("okButton"),
        BACK_BUTTON("backButton")
    }
}
