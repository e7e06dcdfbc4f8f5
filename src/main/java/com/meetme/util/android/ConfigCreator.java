package com.meetme.util.android;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcelable support */
class ConfigCreator implements Parcelable.Creator<AlertDialogFragment.Builder.Config2> {
    /**
     * Rebuilds configs through the Parcel constructor, which must read fields in write order.
     */
    @Override
    public AlertDialogFragment.Builder.Config2[] newArray(int size) {
        return new AlertDialogFragment.Builder.Config2[size];
    }

    @Override
    public AlertDialogFragment.Builder.Config2 createFromParcel(Parcel source) {
        return new AlertDialogFragment.Builder.Config2(source);
    }
}
