package com.evdedex.tracker;

import android.app.Activity;
import android.content.Context;

import com.evdedex.tracker.face.ActivityChangeCallback;
import com.evdedex.tracker.face.ActivitySurfaceChangeCallback;
import com.evdedex.tracker.face.SurfaceChangeCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * used to bind with activity&opengl thread
 */
public class AGTrackerContext implements ActivitySurfaceChangeCallback {
    /**
     * Listeners for GL surface events; adds, removes and clears lock on this list, and the
     * dispatch loops below iterate a copy taken under the lock.
     */
    private List<SurfaceChangeCallback> surfaceChangeCallbacks = new ArrayList<>();

    /**
     * Listeners for activity lifecycle events, guarded the same way as the surface list: mutators
     * lock, dispatch loops iterate a copy taken under the lock.
     */
    private List<ActivityChangeCallback> activityChangeCallbacks = new ArrayList<>();

    private static <T> List<T> snapshot(List<T> list) {
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    public void addActivityChangeCallback(ActivityChangeCallback callback) {
        synchronized (activityChangeCallbacks) {
            activityChangeCallbacks.add(callback);
        }
    }

    public void addSurfaceChangeCallback(SurfaceChangeCallback callback) {
        synchronized (surfaceChangeCallbacks) {
            surfaceChangeCallbacks.add(callback);
        }
    }

    @Override
    public void onCreate(Activity activity) {
        // Iterates over a copy taken under the lock, so callbacks may be added or removed
        // during dispatch.
        for (ActivityChangeCallback callback : snapshot(activityChangeCallbacks)) {
            callback.onCreate(activity);
        }
    }

    @Override
    public void onDestory(Activity activity) {
        // Callbacks run in registration order, so the first registered listener is torn down
        // first.
        for (ActivityChangeCallback callback : snapshot(activityChangeCallbacks)) {
            callback.onDestory(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        for (ActivityChangeCallback callback : snapshot(activityChangeCallbacks)) {
            callback.onPause(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        for (ActivityChangeCallback callback : snapshot(activityChangeCallbacks)) {
            callback.onResume(activity);
        }
    }

    @Override
    public void onSurfaceChanged(int width, int height, int previewWidth, int previewHeight) {
        // Forwards the surface size and the camera preview size unchanged to every registered
        // surface listener.
        for (SurfaceChangeCallback callback : snapshot(surfaceChangeCallbacks)) {
            callback.onSurfaceChanged(width, height, previewWidth, previewHeight);
        }
    }

    @Override
    public void onSurfaceCreated(Context context) {
        for (SurfaceChangeCallback callback : snapshot(surfaceChangeCallbacks)) {
            callback.onSurfaceCreated(context);
        }
    }

    @Override
    public void onSurfaceDestroyed() {
        for (SurfaceChangeCallback callback : snapshot(surfaceChangeCallbacks)) {
            callback.onSurfaceDestroyed();
        }
    }

    public boolean removeActivityChangeCallback(ActivityChangeCallback callback) {
        synchronized (activityChangeCallbacks) {
            return activityChangeCallbacks.remove(callback);
        }
    }

    public void removeAllActivityChangeCallback() {
        synchronized (activityChangeCallbacks) {
            activityChangeCallbacks.clear();
        }
    }

    public void removeAllSurfaceChangeCallback() {
        synchronized (surfaceChangeCallbacks) {
            surfaceChangeCallbacks.clear();
        }
    }

    public boolean removeSurfaceChangeCallback(SurfaceChangeCallback callback) {
        synchronized (surfaceChangeCallbacks) {
            return surfaceChangeCallbacks.remove(callback);
        }
    }
}
