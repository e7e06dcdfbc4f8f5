/*
 * Profile deletion event for Amplitude and Leanplum; the message flag is always written, and the
 * reason is written only when one is given.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle

import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

data class ProfileDeleted(
    private val message: Boolean,
    private val reason: String? = null
) : Trackable {
    override val networks: Set<TrackingNetwork> = setOf(TrackingNetwork.Amplitude, TrackingNetwork.Leanplum)
    override val eventName: String = "profile_deleted"
    override val eventParams: Bundle
        get() = Bundle().apply {
            putBoolean("message", message)
            // A null reason leaves the "reason" key out of the Bundle rather than storing null.
            reason?.let { putString("reason", it) }
        }
}
