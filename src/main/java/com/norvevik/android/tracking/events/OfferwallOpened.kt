/*
 * Describes a parameterless offerwall-opened event for Amplitude and Leanplum; eventParams returns
 * a fresh, empty Bundle each time it is read.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

/**
 * Tracks the event that the offerwall was opened.
 */
class OfferwallOpened: Trackable {

    override val networks = setOf(
            TrackingNetwork.Amplitude,
            TrackingNetwork.Leanplum
    )

    override val eventName = "offerwall_opened"
    override val eventParams: Bundle get() = Bundle()
}
