package com.meetme.broadcast.faceunity;

import android.content.Context;
import android.view.SurfaceView;

/**
 * The local camera view that face effects are drawn into while broadcasting. It tells its listener
 * when the camera changes and when the view goes away.
 */
public class EffectSurfaceView extends SurfaceView {

    public interface OnRendererStatusListener {
        void onCameraChanged(boolean frontCamera);

        void onRendererDestroyed();
    }

    private OnRendererStatusListener mListener;
    /**
     * The view starts on the front camera; each changeCamera flips it.
     */
    private boolean mFrontCamera = true;

    public EffectSurfaceView(Context context) {
        super(context);
    }

    public void setOnRendererStatusListener(OnRendererStatusListener listener) {
        mListener = listener;
    }

    public void changeCamera() {
        // The flag flips even with no listener, so it stays true to the camera.
        mFrontCamera = !mFrontCamera;
        if (mListener != null) {
            mListener.onCameraChanged(mFrontCamera);
        }
    }

    public void onDestroy() {
        if (mListener != null) {
            mListener.onRendererDestroyed();
            // Dropping the listener means a second onDestroy reports nothing.
            mListener = null;
        }
    }
}
