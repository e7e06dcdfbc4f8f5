/*
 * Reports a finished registration to Amplitude and Leanplum with the user's gender, age and the
 * gender they are looking for, plus an optional tracker string.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle
import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

data class RegistrationCompleted(
    private val userGender: RegistrationCompletedUserGender,
    private val userAge: Int,
    private val userGenderLooking: RegistrationCompletedUserGenderLooking,
    private val userTracker: String? = null
) : Trackable {
    override val eventName: String = "registration_completed"
    override val networks: Set<TrackingNetwork> = setOf(TrackingNetwork.Amplitude, TrackingNetwork.Leanplum)
    override val eventParams: Bundle
        get() = Bundle().apply {
            putString("user.gender", userGender.trackingName)
            // Age goes in with putInt, so it reaches the Bundle as an integer rather than a
            // string.
            putInt("user.age", userAge)
            putString("user.gender_looking", userGenderLooking.trackingName)
            // The tracker key is written only when userTracker is non-null; with the default null
            // the Bundle holds just the three user fields.
            userTracker?.let { putString("user.tracker", it) }
        }

    enum class RegistrationCompletedUserGender(var trackingName: String) {
        MALE("male"),
        FEMALE("female")
    }

    enum class RegistrationCompletedUserGenderLooking(var trackingName: String) {
        MALE("male"),
        FEMALE("female"),
        ALL("all")
    }

}
