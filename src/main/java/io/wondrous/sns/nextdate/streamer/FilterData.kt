/*
 * Holds mutable, parcelable filter settings, whose data-class equality lets the filter dialog
 * detect unchanged choices.
 */
package io.wondrous.sns.nextdate.streamer

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FilterData(
    var gender: String,
    var peopleCloseInAge: Boolean,
    var peopleNearMe: Boolean
) : Parcelable
