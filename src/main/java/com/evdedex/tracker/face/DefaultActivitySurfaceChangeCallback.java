package com.evdedex.tracker.face;

import android.app.Activity;
import android.content.Context;

/**
 * A callback that does nothing on each activity and surface change; subclasses take the ones they
 * need.
 */
public class DefaultActivitySurfaceChangeCallback implements ActivitySurfaceChangeCallback {

    /**
     * Every method is empty, so a subclass overrides only the ones it needs and loses nothing by
     * skipping the super call.
     */
    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestory(Activity activity) {
    }

    @Override
    public void onSurfaceCreated(Context context) {
    }

    @Override
    public void onSurfaceChanged(int width, int height, int frameWidth, int frameHeight) {
    }

    @Override
    public void onSurfaceDestroyed() {
    }
}
