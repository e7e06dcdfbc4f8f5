package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

/**
 * Tracks the event that the user clicked an incentive offer.
 */
class IncentiveOfferClicked : Trackable {

    /**
     * Sent to Amplitude and Leanplum only; the event carries no parameters, so a fresh empty
     * Bundle is returned.
     */
    override val networks = setOf(
            TrackingNetwork.Amplitude,
            TrackingNetwork.Leanplum
    )

    override val eventName = "incentive_offer_clicked"
    override val eventParams: Bundle get() = Bundle()
}
