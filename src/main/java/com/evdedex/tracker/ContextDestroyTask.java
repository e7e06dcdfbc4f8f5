/*
 * Wraps the tracker context's destroy call for an activity in a Runnable, so teardown happens
 * whenever and wherever the task is executed.
 */
package com.evdedex.tracker;

import android.app.Activity;

class ContextDestroyTask implements Runnable {
    final AGTrackerManager manager;
    final Activity activity;

    ContextDestroyTask(AGTrackerManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void run() {
        manager.trackerContext.onDestory(activity);
    }
}
