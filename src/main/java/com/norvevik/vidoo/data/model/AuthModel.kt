/*
 * Holds an auth token and four flags and moves them through a Parcel: writeToParcel writes them,
 * and the Parcel constructor reads them back in the same order.
 */
package com.norvevik.vidoo.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * data model for auth token
 *
 * @param [token] token
 * */
data class AuthModel constructor(
    val token: String,
    val email: Boolean = false,
    val dob: Boolean = false,
    val isFacebook: Boolean = false,
    val gender: Boolean = false
): Parcelable {

    /**
     * A null token reads back as an empty string, and each flag is true only when its stored int
     * is 1.
     */
    constructor(source: Parcel) : this(
        source.readString() ?: "",
        1 == source.readInt(),
        1 == source.readInt(),
        1 == source.readInt(),
        1 == source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel,  flags: Int) = with(dest) {
        writeString(token)
        writeInt((if (email) 1 else 0))
        writeInt((if (dob) 1 else 0))
        writeInt((if (isFacebook) 1 else 0))
        writeInt((if (gender) 1 else 0))
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup needs.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AuthModel> = object : Parcelable.Creator<AuthModel> {
            override fun createFromParcel(source: Parcel): AuthModel = AuthModel(source)
            override fun newArray(size: Int): Array<AuthModel?> = arrayOfNulls(size)
        }
    }
}
