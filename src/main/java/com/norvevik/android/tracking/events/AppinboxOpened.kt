/*
 * An appinbox_opened event that carries no parameters and is sent to both Leanplum and Amplitude.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork
import com.norvevik.android.tracking.base.TrackingNetwork.Amplitude
import com.norvevik.android.tracking.base.TrackingNetwork.Leanplum

class AppinboxOpened: Trackable {
    override val eventName: String = "appinbox_opened"

    /**
     * Each read returns a new, empty Bundle, so no reader shares state with another.
     */
    override val eventParams: Bundle
        get() =
            Bundle().apply {
            }

    override val networks: Set<TrackingNetwork> = setOf(Leanplum, Amplitude)
}
