/*
 * Records a stream share for Firebase only, with three string parameters naming the broadcast, its
 * broadcaster and the session; unlike StreamJoined and StreamLeft, it goes to neither Amplitude
 * nor Leanplum.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

data class StreamShare(
    private val broadcastID: String,
    private val broadcasterUserID: String,
    private val sessionID: String
) : Trackable {
    override val eventName: String = "stream_share"
    override val networks: Set<TrackingNetwork> = setOf(TrackingNetwork.Firebase)
    override val eventParams: Bundle
        get() = Bundle().apply {
            putString("broadcast_id", broadcastID)
            putString("broadcaster_user_id", broadcasterUserID)
            putString("session_id", sessionID)
        }
}
