package io.wondrous.sns.data.model.videocall

import android.os.Parcel
import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable so the call state can travel through Android intents and bundles.
 */
@Parcelize
data class VideoCallResponse(
    val channelName: String,
    val callerId: String,
    val calleeId: String,
    val state: VideoCallState,
    val remoteUserId: Int,
    val localUserId: Int
) : Parcelable {
    // Written out by hand: the Maven build runs no Parcelize compiler plugin.
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(channelName)
        dest.writeString(callerId)
        dest.writeString(calleeId)
        dest.writeString(state.name)
        dest.writeInt(remoteUserId)
        dest.writeInt(localUserId)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VideoCallResponse> {
            override fun createFromParcel(source: Parcel) = VideoCallResponse(
                source.readString()!!, source.readString()!!, source.readString()!!,
                VideoCallState.valueOf(source.readString()!!), source.readInt(), source.readInt())

            override fun newArray(size: Int) = arrayOfNulls<VideoCallResponse>(size)
        }
    }
}
