package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

/**
 * Single Tracking Event for PushPermissionChange events
 * fires an analytics event "push_permission_changed"
 *
 */

class PushPermissionChanged() : Trackable {
    /**
     * Sent only to Amplitude and Leanplum, never Firebase, unlike the banner and reminder events.
     */
    override val eventName: String = "push_permission_changed"
    override val networks: Set<TrackingNetwork> = setOf(TrackingNetwork.Amplitude, TrackingNetwork.Leanplum)
    /**
     * Carries no parameters, so every read yields an empty Bundle.
     */
    override val eventParams: Bundle
        get() = Bundle()
}
