package io.wondrous.sns.model;

import androidx.lifecycle.LiveData;

import bolts.s;

/**
 * A LiveData that receives a value once the given task completes, when the callback lets it
 * through.
 */
public class TaskLiveData<T> extends LiveData<T> {

    public TaskLiveData(s<T> task) {
        task.a(new LiveDataTaskCallback<T>(this));
    }

    @Override
    protected void onInactive() {
        super.onInactive();
    }
}
