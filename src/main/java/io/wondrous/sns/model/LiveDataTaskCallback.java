package io.wondrous.sns.model;

import bolts.g_2;
import bolts.s;

/**
 * Passes a finished task's result on to its TaskLiveData. It returns null because the continuation
 * has no result of its own.
 */
class LiveDataTaskCallback<T> implements g_2<T, Void> {
    final TaskLiveData<T> liveData;

    LiveDataTaskCallback(TaskLiveData<T> liveData) {
        this.liveData = liveData;
    }

    @Override
    public Void then(s<T> task) throws Exception {
        if (!task.h() && !task.f()) {
            // postValue accepts values from whatever thread runs the continuation.
            liveData.postValue(task.d());
        }
        return null;
    }
}
