package com.norvevik.android.tracking.base

import android.os.Bundle

/**
 * Event sent to one or more analytics networks.
 */
interface Trackable {
    /**
     * Name of event
     */
    val eventName: String
    /**
     * Params of event
     */
    val eventParams: Bundle
    /**
     * Network targets
     */
    val networks: Set<TrackingNetwork>
}
