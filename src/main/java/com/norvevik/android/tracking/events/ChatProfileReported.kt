/*
 * A chat_profile_reported event that carries the reported object's ID and is sent to Amplitude and
 * Leanplum.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork
import com.norvevik.android.tracking.base.TrackingNetwork.Amplitude
import com.norvevik.android.tracking.base.TrackingNetwork.Leanplum

data class ChatProfileReported (val objectID: String): Trackable {
    override val eventName: String = "chat_profile_reported"

    /**
     * Each read builds a new Bundle holding one entry, "object_id", taken from objectID.
     */
    override val eventParams: Bundle
        get() =
            Bundle().apply {
                putString("object_id", objectID)
            }

    override val networks: Set<TrackingNetwork> = setOf(Amplitude, Leanplum)
}
