/*
 * Records that the stream list was opened, sent to Amplitude and Leanplum with no parameters, so
 * its Bundle is always empty.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

class StreamListOpened : Trackable {
    override val eventName: String = "stream_list_opened"
    override val networks: Set<TrackingNetwork> = setOf(TrackingNetwork.Amplitude, TrackingNetwork.Leanplum)
    override val eventParams: Bundle
        get() = Bundle()
}
