/*
 * LiveData fed by one Bolts task, with LiveDataTaskCallback posting the task's result once it
 * succeeds.
 */
package io.wondrous.sns.model;

import androidx.lifecycle.LiveData;

import bolts.Task;

public class TaskLiveData<T> extends LiveData<T> {

    public TaskLiveData(Task<T> task) {
        task.continueWith(new LiveDataTaskCallback<T>(this));
    }

    /**
     * Overridden so LiveDataTaskCallback, in this same package, can call it.
     */
    @Override
    protected void postValue(T value) {
        super.postValue(value);
    }

    @Override
    protected void onInactive() {
        super.onInactive();
    }
}
