/*
 * Profile report event for Amplitude and Leanplum: the reported object ID and both flags are
 * always sent, and the report type only when one is given.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle

import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

data class ProfileReported(
    private val objectID: String,
    private val message: Boolean,
    private val block: Boolean,
    private val type: ProfileReportedType? = null
) : Trackable {
    /**
     * trackingName supplies the "type" value, for example "picture" for PICTURE.
     */
    enum class ProfileReportedType(var trackingName: String) {
        FAKE("fake"),
        SPAM("spam"),
        PICTURE("picture"),
        STRESS("stress"),
        GENDER("gender")
    }

    override val networks: Set<TrackingNetwork> = setOf(TrackingNetwork.Amplitude, TrackingNetwork.Leanplum)
    override val eventName: String = "profile_reported"
    override val eventParams: Bundle
        get() = Bundle().apply {
            putString("object_id", objectID)
            putBoolean("message", message)
            putBoolean("block", block)
            // When type is null, the "type" key is absent from the Bundle.
            type?.let { putString("type", it.trackingName) }
        }
}
