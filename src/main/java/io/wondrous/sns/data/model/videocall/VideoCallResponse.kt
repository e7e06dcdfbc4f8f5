/*
 * Carries one call's channel name, caller and callee ids, state and numeric user ids; Parcelize
 * generates the Parcelable code, so it can be passed in Android bundles.
 */
package io.wondrous.sns.data.model.videocall

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class VideoCallResponse(
    val channelName: String,
    val callerId: String,
    val calleeId: String,
    val state: VideoCallState,
    val remoteUserId: Int,
    val localUserId: Int
) : Parcelable
