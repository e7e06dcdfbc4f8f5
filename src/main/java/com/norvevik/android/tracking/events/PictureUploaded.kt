/*
 * Records an uploaded picture for Amplitude and Leanplum, with a required profile-picture flag and
 * an optional origin and type.
 */
package com.norvevik.android.tracking.events

import android.os.Bundle

import com.norvevik.android.tracking.base.Trackable
import com.norvevik.android.tracking.base.TrackingNetwork

data class PictureUploaded(
    private val isProfilePicture: Boolean,
    private val origin: PictureUploadedOrigin? = null,
    private val type: PictureUploadedType? = null
) : Trackable {

    override val eventName: String = "picture_uploaded"

    override val networks: Set<TrackingNetwork> = setOf(
        TrackingNetwork.Amplitude,
        TrackingNetwork.Leanplum
    )

    override val eventParams: Bundle
        get() = Bundle().apply {
            // Stored as a boolean rather than a string, unlike every other value in these events.
            putBoolean("is_profile_picture", isProfilePicture)
            // Each optional key is written only when set, so PictureUploaded(true) gives just
            // is_profile_picture=true, and adding type ALBUM adds type="album".
            origin?.let { putString("origin", it.trackingName) }
            type?.let { putString("type", it.trackingName) }
        }

    enum class PictureUploadedOrigin(var trackingName: String) {
        REGISTRATION("registration"),
        PROFILE("profile")
    }

    enum class PictureUploadedType(var trackingName: String) {
        CAMERA("camera"),
        ALBUM("album"),
        FACEBOOK("facebook")
    }
}
