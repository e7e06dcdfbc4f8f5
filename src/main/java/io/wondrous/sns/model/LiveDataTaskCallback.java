/*
 * Bridges a Bolts task to a TaskLiveData: a successful result is posted, while faulted or
 * cancelled tasks post nothing and the value stays unchanged.
 */
package io.wondrous.sns.model;

import bolts.Continuation;
import bolts.Task;

class LiveDataTaskCallback<T> implements Continuation<T, Void> {
    final TaskLiveData<T> liveData;

    LiveDataTaskCallback(TaskLiveData<T> liveData) {
        this.liveData = liveData;
    }

    @Override
    public Void then(Task<T> task) throws Exception {
        if (!task.isFaulted() && !task.isCancelled()) {
            liveData.postValue(task.getResult());
        }
        return null;
    }
}
