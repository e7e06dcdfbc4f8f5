/*
 * Wraps an AGTrackerManager built from tracker settings so callers can render camera YUV frames
 * with beauty, sticker, watermark and blend-image effects, and learn when a face appears or
 * disappears. Each renderYuvFrame call first runs face tracking on the frame and then hands the
 * same frame to the manager for rendering. Tracking runs only while a FaceVisibilityListener is
 * set. The mHasFace field is shared between tracking and listener registration, so the listener
 * hears only changes. Activity lifecycle calls are forwarded to the manager, and onCreate and
 * onDestroy also start and end AGRender.
 */
package com.meetme.facefilters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.evdedex.tracker.AGTrackerManager;
import com.evdedex.tracker.AGTrackerSettings;
import com.evdedex.tracker.bean.AGRenderResult;
import com.evdedex.tracker.bean.AGTrackResult;
import com.evdedex.tracker.bean.AGYuvFrame;
import com.evdedex.tracker.bean.conf.StickerConfig;
import com.evdedex.tracker.utils.Accelerometer;

public class AGTrackerWrapper {
    /**
     * Kept after building the manager so isNeedTrack can read it later.
     */
    private AGTrackerSettings mTrackerSetting;
    private AGTrackerManager mTrackerManager;
    /**
     * Tri-state: null means nothing has been reported to the current listener yet, so the next
     * tracked frame always fires the callback.
     */
    private Boolean mHasFace = null;
    private FaceVisibilityListener mFaceVisibilityListener;

    public AGTrackerWrapper(Context context, AGTrackerSettings trackerSetting) {
        mTrackerSetting = trackerSetting;
        mTrackerManager = new AGTrackerManager(context)
                .setTrackerSetting(mTrackerSetting)
                .build();
    }

    /**
     * Builds default settings with both beauty modes on and the given camera face id.
     */
    public AGTrackerWrapper(
            Context context,
            int cameraFaceId
    ) {
        this(
                context,
                new AGTrackerSettings()
                        .setBeauty2Enabled(true)
                        .setBeautyFaceEnabled(true)
                        .setCameraFaceId(cameraFaceId)
        );
    }

    /**
     * With no listener this returns before calling track, so renderYuvFrame then only renders.
     */
    private void trackFace(AGYuvFrame yuvFrame) {
        if (mFaceVisibilityListener == null) {
            return;
        }

        int iRotation = yuvFrame.getRotation();
        int iSensorOri = Accelerometer.getDirection();

        // Worked cases: rotation 270 with direction 1 (odd) gives 1 ^ 2 = 3, passed as 270;
        // rotation 90 with direction 0 (even) gives 2, passed as 180; every other combination
        // passes the direction unchanged, times 90.
        int oriTrick = iSensorOri;
        if ((iRotation == 270 && (iSensorOri & 0x1) == 1) ||
                (iRotation == 90 && (iSensorOri & 0x1) == 0)) {
            oriTrick = iSensorOri ^ 0x2;
        }
        // Reads the frame's backing array, so the ByteBuffer must be array-backed, or array()
        // throws.
        AGTrackResult result = mTrackerManager.track(
                yuvFrame.getmByteBuffer().array(), 1,
                yuvFrame.getWidth(),
                yuvFrame.getHeight(),
                yuvFrame.getMaxFaceCount(),
                oriTrick * 90);

        // Only fire when things have changed...
        if (mHasFace == null || mHasFace != result.isTrackedFace()) {
            // Stored before the callback, so a listener that reads or replaces state sees the new
            // value.
            mHasFace = result.isTrackedFace();
            mFaceVisibilityListener.onFaceVisibilityChange(mHasFace);
        }
    }

    /**
     * Tracking must come before rendering so the visibility callback matches the frame being
     * rendered.
     */
    public AGRenderResult renderYuvFrame(AGYuvFrame yuvFrame) {
        trackFace(yuvFrame);
        return mTrackerManager.renderYuvFrame(yuvFrame);
    }

    public void updateWatermark(
            boolean isLocal,
            Bitmap bitmap,
            RectF rectF
    ) {
        mTrackerManager.updateWaterMark(isLocal, bitmap, rectF);
    }

    /**
     * Switches both beauty modes together, the same pair the convenience constructor turns on.
     */
    public void setBeautyEnabled(boolean enabled) {
        mTrackerManager.setBeautyFaceEnabled(enabled);
        mTrackerManager.setBeauty2Enabled(enabled);
    }

    public void setFaceVisibilityListener(FaceVisibilityListener faceVisibilityListener) {
        mFaceVisibilityListener = faceVisibilityListener;
        // Cleared so the new listener receives the current face state on the next tracked frame,
        // even if it has not changed.
        mHasFace = null;
    }

    public void setSkinWhitening(int skinWhitening) {
        mTrackerManager.setSkinWhitening(skinWhitening);
    }

    public void setSkinBlemishRemoval(int skinBlemishRemoval) {
        mTrackerManager.setSkinBlemishRemoval(skinBlemishRemoval);
    }

    public void setSkinSaturation(int skinSaturation) {
        mTrackerManager.setSkinSaturation(skinSaturation);
    }

    public void setSkinTenderness(int skinTenderness) {
        mTrackerManager.setSkinTenderness(skinTenderness);
    }

    public void switchFaceMaskSticker(StickerConfig stickerConfig) {
        mTrackerManager.switchSticker(stickerConfig);
    }

    public void updateBlendImage(boolean isLocal, Bitmap bitmap, RectF rectF) {
        mTrackerManager.updateBlendImage(isLocal, bitmap, rectF);
    }

    /**
     * The manager is set up first, then AGRender receives this wrapper.
     */
    public void onCreate(Activity activity) {
        mTrackerManager.onCreate(activity);
        AGRender.init(this);
    }

    public void onDestroy(Activity activity) {
        mTrackerManager.onDestory(activity);
        AGRender.destory();
    }

    public void onResume(Activity activity) {
        mTrackerManager.onResume(activity);
    }

    public void onPause(Activity activity) {
        mTrackerManager.onPause(activity);
    }

    public boolean isNeedTrack() {
        // Answers from the settings given at construction, not from the manager.
        return mTrackerSetting.isNeedTrack();
    }

    public interface FaceVisibilityListener {
        /**
         * @param hasFaceNow If true, a face is currently tracked
         */
        void onFaceVisibilityChange(boolean hasFaceNow);
    }
}
