/*
 * Records a completed rewarded video for Amplitude and Firebase, tagging it with an "origin"
 * parameter from the Origin enum, so watching from DAILY_BOOST sends origin = "daily_boost".
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

data class RewardedVideoWatched(private val origin: Origin) : Trackable {
    override val eventName: String = "rewarded_video_watched"
    override val networks: Set<TrackingNetwork> = setOf(TrackingNetwork.Amplitude, TrackingNetwork.Firebase)
    override val eventParams: Bundle
        get() = Bundle().apply { putString("origin", origin.trackingName) }

    enum class Origin(var trackingName: String) {
        OFFERWALL("offerwall"),
        MATCHGAME("matchgame"),
        DAILY_BOOST("daily_boost")
    }
}
