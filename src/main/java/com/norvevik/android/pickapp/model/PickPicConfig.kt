/*
 * Holds the picker's settings and carries them across Android parcels. The secondary constructor
 * must read the eight fields in exactly the order writeToParcel writes them, and CREATOR rebuilds
 * instances from that sequence.
 */
package com.norvevik.android.pickapp.model

import android.os.Parcel
import android.os.Parcelable

data class PickPicConfig(
    val style: Int = 0,
    val minCount: Int = 1,
    val maxCount: Int = 1,
    val title: String = "",
    val sendText: String? = null,
    val sendIcon: Int? = null,
    val header: String? = null,
    val faqUrl: String? = null) : Parcelable {

    /**
     * A null title read back becomes an empty string, matching the default.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(style)
        parcel.writeInt(minCount)
        parcel.writeInt(maxCount)
        parcel.writeString(title)
        parcel.writeString(sendText)
        // writeValue is used rather than writeInt so that a null sendIcon is kept. The constructor
        // reads it back with readValue and casts it, giving null when no Int was stored.
        parcel.writeValue(sendIcon)
        parcel.writeString(header)
        parcel.writeString(faqUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PickPicConfig> {
        override fun createFromParcel(parcel: Parcel): PickPicConfig {
            return PickPicConfig(parcel)
        }

        override fun newArray(size: Int): Array<PickPicConfig?> {
            return arrayOfNulls(size)
        }
    }
}
