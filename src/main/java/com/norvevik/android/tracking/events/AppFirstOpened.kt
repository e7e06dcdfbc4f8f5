/*
 * An app_first_opened event that carries no parameters and goes only to Leanplum.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork
import com.norvevik.android.tracking.base.TrackingNetwork.Leanplum

class AppFirstOpened: Trackable {
    override val eventName: String = "app_first_opened"

    /**
     * Each read builds a new, empty Bundle, so changing one result has no effect on later reads.
     */
    override val eventParams: Bundle
        get() =
            Bundle().apply {

            }

    override val networks: Set<TrackingNetwork> = setOf(Leanplum)
}
