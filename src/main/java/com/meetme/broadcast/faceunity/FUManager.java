package com.meetme.broadcast.faceunity;

import android.content.Context;

import app.digest.effect.FaceUnityEffect;

import io.agora.rtc.RtcEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the face effects chosen for the local video of an engine, in the order they were chosen.
 * The effect view reports its camera and its end here.
 */
public class FUManager implements EffectSurfaceView.OnRendererStatusListener {

    private final Context mContext;
    private final RtcEngine mEngine;
    private final List<FaceUnityEffect> mEffects = new ArrayList<>();
    private boolean mFrontCamera = true;

    public FUManager(Context context, RtcEngine engine) {
        mContext = context;
        mEngine = engine;
    }

    public void onEffectSelected(FaceUnityEffect effect) {
        // Selecting an effect again neither duplicates it nor moves it in the order.
        if (!mEffects.contains(effect)) {
            mEffects.add(effect);
        }
    }

    public void onEffectRemoved(FaceUnityEffect effect) {
        mEffects.remove(effect);
    }

    public void onDestroy() {
        mEffects.clear();
    }

    @Override
    public void onCameraChanged(boolean frontCamera) {
        mFrontCamera = frontCamera;
    }

    @Override
    public void onRendererDestroyed() {
        // The effect view's end clears the chosen effects; onDestroy may run again safely.
        onDestroy();
    }
}
