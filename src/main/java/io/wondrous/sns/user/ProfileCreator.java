/*
 * Rebuilds ProfileSnapshot objects from a Parcel through the package-private Parcel constructor,
 * and creates the empty arrays that Parcelable deserialization asks for.
 */
package io.wondrous.sns.user;

import android.os.Parcel;
import android.os.Parcelable;

class ProfileCreator implements Parcelable.Creator<ProfileSnapshot> {

    @Override
    public ProfileSnapshot createFromParcel(Parcel in) {
        return new ProfileSnapshot(in);
    }

    @Override
    public ProfileSnapshot[] newArray(int size) {
        return new ProfileSnapshot[size];
    }
}
