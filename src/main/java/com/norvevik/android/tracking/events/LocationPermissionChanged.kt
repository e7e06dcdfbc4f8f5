/*
 * Describes a location-permission-changed event for Amplitude and Leanplum.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

/**
 * This event tracks, when the location permission has changed.
 */
class LocationPermissionChanged: Trackable {

    override val networks = setOf(
            TrackingNetwork.Amplitude,
            TrackingNetwork.Leanplum
    )

    override val eventName = "location_permission_changed"
    /**
     * Each read returns a new, empty Bundle, so no details of the change are sent.
     */
    override val eventParams: Bundle get() = Bundle()
}
