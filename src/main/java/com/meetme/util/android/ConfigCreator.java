/*
 * Parcelable creator for the dialog Config, rebuilding it through Config's Parcel constructor,
 * which reads fields in writeToParcel's order.
 */
package com.meetme.util.android;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcelable support */
class ConfigCreator implements Parcelable.Creator<AlertDialogFragment.Builder.Config> {
    @Override
    public AlertDialogFragment.Builder.Config[] newArray(int size) {
        return new AlertDialogFragment.Builder.Config[size];
    }

    @Override
    public AlertDialogFragment.Builder.Config createFromParcel(Parcel source) {
        return new AlertDialogFragment.Builder.Config(source);
    }
}
