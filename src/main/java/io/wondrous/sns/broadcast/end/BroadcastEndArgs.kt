/*
 * Parcelable summary of an ended broadcast: its id, total likes and total diamonds.
 */
package io.wondrous.sns.broadcast.end

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BroadcastEndArgs(
    val broadcastId: String,
    val totalLikes: Int,
    val totalDiamonds: Int
) : Parcelable
