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
     * Listeners for GL surface events; adds, removes and clears lock on this list, but the
     * dispatch loops below iterate it without the lock.
     */
    private List<SurfaceChangeCallback> surfaceChangeCallbacks = new ArrayList<>();

    /**
     * Listeners for activity lifecycle events, guarded the same way as the surface list: mutators
     * lock, dispatch loops do not.
     */
    private List<ActivityChangeCallback> activityChangeCallbacks = new ArrayList<>();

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
        // Iterates without holding the lock, so adding or removing a callback on another thread
        // during dispatch can throw ConcurrentModificationException.
        for (ActivityChangeCallback callback : activityChangeCallbacks) {
            callback.onCreate(activity);
        }
    }

    @Override
    public void onDestory(Activity activity) {
        // Callbacks run in registration order, so the first registered listener is torn down
        // first.
        for (ActivityChangeCallback callback : activityChangeCallbacks) {
            callback.onDestory(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        for (ActivityChangeCallback callback : activityChangeCallbacks) {
            callback.onPause(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        for (ActivityChangeCallback callback : activityChangeCallbacks) {
            callback.onResume(activity);
        }
    }

    @Override
    public void onSurfaceChanged(int width, int height, int previewWidth, int previewHeight) {
        // Forwards the surface size and the camera preview size unchanged to every registered
        // surface listener.
        for (SurfaceChangeCallback callback : surfaceChangeCallbacks) {
            callback.onSurfaceChanged(width, height, previewWidth, previewHeight);
        }
    }

    @Override
    public void onSurfaceCreated(Context context) {
        for (SurfaceChangeCallback callback : surfaceChangeCallbacks) {
            callback.onSurfaceCreated(context);
        }
    }

    @Override
    public void onSurfaceDestroyed() {
        for (SurfaceChangeCallback callback : surfaceChangeCallbacks) {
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
