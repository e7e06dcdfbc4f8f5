/*
 * Reports load failures from paged data sources to observers. The factory clears a shared LiveData
 * and hands each new source a callback that posts errors into it, so subclasses report through
 * onError and the UI reads liveError.
 */
package io.wondrous.sns.data.paging;

import androidx.lifecycle.MutableLiveData;

import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import com.meetme.util.android.Preconditions;

public abstract class ErrorDataSource<Key, Value> extends PageKeyedDataSource<Key, Value> {
    private final ErrorCallback mErrorCallback;

    public ErrorDataSource(ErrorCallback errorCallback) {
        mErrorCallback = Preconditions.checkNotNull(errorCallback);
    }

    protected void onError(Throwable error) {
        mErrorCallback.onError(error);
    }

    public interface ErrorCallback {
        void onError(Throwable error);
    }

    public static abstract class Factory<Key, Value> extends DataSource.Factory<Key, Value> {

        public final MutableLiveData<Throwable> liveError = new MutableLiveData<>();

        @Override
        public final DataSource<Key, Value> create() {
            // The previous error is cleared before a new source is built, so a refreshed list does
            // not start with the old failure; postValue lets this run off the main thread.
            liveError.postValue(null);
            return create(liveError::postValue);
        }

        public abstract DataSource<Key, Value> create(ErrorCallback errorCallback);
    }
}
