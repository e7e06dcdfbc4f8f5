/*
 * MediatorLiveData that drops repeated values. The first setValue always passes, even null. Each
 * later one is dropped when it is the same reference as, or equal to, the last value that passed.
 */
package io.wondrous.sns.data.model;

import androidx.lifecycle.MediatorLiveData;

import com.meetme.util.android.Preconditions;

public class DistinctMediatorLiveData<T> extends MediatorLiveData<T> {

    private T mLastValue = null;
    private boolean mFirstValue = true;

    @Override
    public void setValue(T newValue) {
        if (mFirstValue) {
            mFirstValue = false;
        } else if (newValue == mLastValue || Preconditions.equal(newValue, mLastValue)) {
            return;
        }
        mLastValue = newValue;
        super.setValue(newValue);
    }
}
