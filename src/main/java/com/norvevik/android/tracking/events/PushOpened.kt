/*
 * Push-open event for Firebase that always sends the type and type_long strings and adds the
 * sender only when it is non-null.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle

import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

data class PushOpened(
    private val type: String,
    private val typeLong: String,
    private val sender: String? = null
) : Trackable {
    override val networks: Set<TrackingNetwork> = setOf(TrackingNetwork.Firebase)
    override val eventName: String = "push_opened"
    override val eventParams: Bundle
        get() = Bundle().apply {
            putString("type", type)
            putString("type_long", typeLong)
            // A null sender leaves "sender" out of the Bundle rather than storing null.
            sender?.let { putString("sender", it) }
        }
}
