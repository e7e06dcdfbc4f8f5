/*
 * Callbacks for a drawing surface being created, resized (with both surface and frame sizes), and
 * destroyed.
 */
package com.evdedex.tracker.face;

import android.content.Context;

/**
 * surface变化时候的回调
 */
public interface SurfaceChangeCallback {
    void onSurfaceCreated(Context context);

    void onSurfaceChanged(int width, int height, int frameWidth, int frameHeight);

    void onSurfaceDestroyed();
}
