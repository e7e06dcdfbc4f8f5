/*
 * Lets Parcelable unmarshalling rebuild LoadStateView.SavedState from a Parcel and size arrays of
 * it.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creates the view's saved state from a parcel.
 */
final class SavedStateCreator implements Parcelable.Creator<LoadStateView.SavedState> {
    /**
     * All reading of the parcel is handed to the SavedState constructor.
     */
    @Override public LoadStateView.SavedState createFromParcel(Parcel parcel) {
      return new LoadStateView.SavedState(parcel);
    }

    /**
     * Slots start out null.
     */
    @Override public LoadStateView.SavedState[] newArray(int size) {
      return new LoadStateView.SavedState[size];
    }
  }
