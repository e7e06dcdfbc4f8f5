/*
 * Mutable settings object passed by the manager to the filter assembler and the YUV renderer, plus
 * the constant ranges that turn a 0 to 100 slider progress into filter parameters. Two nested
 * holders keep face-shape values and skin values. The manager writes them through the getters and
 * reads the mapped value back. isNeedTrack combines several fields into one decision on whether
 * frames need face tracking.
 */
package com.evdedex.tracker;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.Log;

import com.evdedex.tracker.bean.AGBlendImageSettings;
import com.evdedex.tracker.bean.AGFilter;
import com.evdedex.tracker.bean.AGWaterMarkSettings;
import com.evdedex.tracker.bean.conf.StickerConfig;

public class AGTrackerSettings {
    /**
     * Start is above end, so the thin-face scale falls as progress rises: 0 maps to 0.99 and 100
     * maps to 0.95.
     */
    public final static float THIN_FACE_START = 0.99f;
    public final static float THIN_FACE_END = 0.95f;

    public final static float BIG_EYE_START = 0.0f;
    public final static float BIG_EYE_END = 0.15f;

    public final static float WHITE_START = 0.4f;
    public final static float WHITE_END = 0.6f;

    /**
     * Start is negative, so low progress yields negative values; -1.7 + 2.1 * 81 / 100 is about
     * 0.0.
     */
    public final static float DERMABRASION_START = -1.7f;
    public final static float DERMABRASION_END = 0.4f;

    public final static float SATURATED_START = 0.2f;
    public final static float SATURATED_END = 1.1f;

    public final static float PINK_START = -0.5f;
    public final static float PINK_END = -0.2f;

    /**
     * Static, so setDefaultDirection on any instance changes it for every instance.
     */
    public static int defaultDirection = -1;


    private BeautySettings beautySettings;
    private BeautySettings2 beautySettings2;
    private StickerConfig stickerConfig;
    private AGFilter filter;
    private AGFilterType distortionType;
    private boolean beautyEnabled;
    private boolean beauty2Enabled;
    private boolean beautyFaceEnabled;
    private boolean supportDrawPoints;
    private int cameraFaceId;
    private int cameraOrientation;
    private boolean continuousTrackFace;
    /**
     * Watermark and blend holders are created eagerly, so their enable flags can be read before
     * any image is set.
     */
    private AGWaterMarkSettings mWaterMarkSettings = new AGWaterMarkSettings();
    private AGBlendImageSettings mBlendImageSettings = new AGBlendImageSettings();

    public AGTrackerSettings() {
        // Defaults are set directly rather than through the progress mapping; the thin-face scale
        // starts at THIN_FACE_START, matching progress 0.
        beautySettings = new BeautySettings(THIN_FACE_START, 0.05f, 1.0f);
        beautySettings2 = new BeautySettings2(0.7f, 0.365f, 0.20f, 0.12f);
        this.supportDrawPoints = false;
        // Front camera by default. Tracking-related flags start false and distortion and sticker
        // start null, so isNeedTrack is false on a new instance.
        this.cameraFaceId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /**
     * Returns the live holder, so callers that mutate it change these settings directly.
     */
    public BeautySettings getBeautySettings() {
        return beautySettings;
    }

    public BeautySettings2 getBeautySettings2() {
        return beautySettings2;
    }

    public AGBlendImageSettings getBlendImageSettings() {
        return mBlendImageSettings;
    }

    public int getCameraFaceId() {
        return cameraFaceId;
    }

    public int getCameraOrientation() {
        return cameraOrientation;
    }

    public AGFilterType getDistortionType() {
        return distortionType;
    }

    public AGFilter getFilter() {
        return filter;
    }

    public AGWaterMarkSettings getKwWaterMarkSettings() {
        return mWaterMarkSettings;
    }

    public StickerConfig getStickerConfig() {
        return stickerConfig;
    }

    public boolean isBeauty2Enabled() {
        return beauty2Enabled;
    }

    public boolean isBeautyEnabled() {
        return beautyEnabled;
    }

    public boolean isBeautyFaceEnabled() {
        return beautyFaceEnabled;
    }

    public boolean isBlendImageEnable() {
        return mBlendImageSettings.enable;
    }

    public boolean isNeedTrack() {
        // True if any effect needs face data. A null distortion type and DISTORTION_NO both count
        // as off, as do a null sticker config and NO_STICKER. For example, a default instance
        // returns false; setting beautyFaceEnabled alone makes it true.
        return this.continuousTrackFace || this.beautyFaceEnabled || this.supportDrawPoints
                || !(this.distortionType == null || this.distortionType.equals(AGFilterType.DISTORTION_NO))
                || !(this.stickerConfig == null || this.stickerConfig.equals(StickerConfig.NO_STICKER));
    }

    public boolean isSupportDrawPoints() {
        return supportDrawPoints;
    }

    public boolean isWaterMarkEnable() {
        return mWaterMarkSettings.enable;
    }

    public AGTrackerSettings setBeauty2Enabled(boolean beauty2Enabled) {
        this.beauty2Enabled = beauty2Enabled;
        return this;
    }

    public AGTrackerSettings setBeautyEnabled(boolean beautyEnabled) {
        this.beautyEnabled = beautyEnabled;
        return this;
    }

    public AGTrackerSettings setBeautyFaceEnabled(boolean beautyFaceEnabled) {
        this.beautyFaceEnabled = beautyFaceEnabled;
        return this;
    }

    /**
     * Copies the three values into the existing holder rather than replacing it, so holders
     * already obtained through getBeautySettings see the change. A null argument throws
     * NullPointerException. No log line is written, unlike the holder's own setters.
     */
    public AGTrackerSettings setBeautySettings(BeautySettings beautySettings) {
        this.beautySettings.thinFaceScale = beautySettings.thinFaceScale;
        this.beautySettings.bigEyeScale = beautySettings.bigEyeScale;
        this.beautySettings.beautyLevel = beautySettings.beautyLevel;
        return this;
    }

    /**
     * Same copy-in pattern as setBeautySettings, for the four skin values.
     */
    public AGTrackerSettings setBeautySettings2(BeautySettings2 beautySettings2) {
        this.beautySettings2.white = beautySettings2.white;
        this.beautySettings2.dermabrasion = beautySettings2.dermabrasion;
        this.beautySettings2.saturated = beautySettings2.saturated;
        this.beautySettings2.pink = beautySettings2.pink;
        return this;
    }

    public void setBlendImageEnabled(boolean enabled) {
        mBlendImageSettings.enable = enabled;
    }

    /**
     * The image and rect are updated only when enabling; disabling keeps the previous image, which
     * setBlendImageEnabled can turn back on.
     */
    public AGTrackerSettings setBlendImageSettings(boolean enable, final Bitmap image, final RectF rectF) {
        mBlendImageSettings.enable = enable;
        if (enable) {
            mBlendImageSettings.updateImage(image, rectF);
        }
        return this;
    }

    public AGTrackerSettings setCameraFaceId(int cameraFaceId) {
        this.cameraFaceId = cameraFaceId;
        return this;
    }

    public void setCameraOrientation(int cameraOrientation) {
        this.cameraOrientation = cameraOrientation;
    }

    public AGTrackerSettings setContinuousTrackFace(boolean continuousTrackFace) {
        this.continuousTrackFace = continuousTrackFace;
        return this;
    }

    /**
     * Writes the static field, not instance state, even though it returns this for chaining.
     */
    public AGTrackerSettings setDefaultDirection(int angle) {
        defaultDirection = angle;
        return this;
    }

    public void setDistortionType(AGFilterType distortionType) {
        this.distortionType = distortionType;
    }

    public void setFilter(AGFilter filter) {
        this.filter = filter;
    }

    public void setStickerConfig(StickerConfig stickerConfig) {
        this.stickerConfig = stickerConfig;
    }

    public void setSupportDrawPoints(boolean supportDrawPoints) {
        this.supportDrawPoints = supportDrawPoints;
    }

    public void setWaterMarkEnabled(boolean enabled) {
        mWaterMarkSettings.enable = enabled;
    }

    /**
     * Same rule as the blend image: the image changes only when enable is true.
     */
    public AGTrackerSettings setWaterMarkSettings(boolean enable, final Bitmap image, final RectF rectF) {
        mWaterMarkSettings.enable = enable;
        if (enable) {
            mWaterMarkSettings.updateImage(image, rectF);
        }
        return this;
    }

    // maps a progress in [0,100] linearly onto [start,end]
    private static float progressToValue(int progress, float start, float end) {
        // Arithmetic is float throughout because end - start is float, and the product is taken
        // before dividing by 100. There is no clamping: progress 120 with the white range gives
        // 0.4 + 0.2 * 1.2 = 0.64, beyond WHITE_END.
        return start + (end - start) * progress / 100;
    }


    /**
     * Face-shape values: thin-face scale, big-eye scale and beauty level. The float setters log
     * each change at info level; the progress setters map through the outer ranges and do not log.
     */
    public static class BeautySettings {
        private float thinFaceScale;
        private float bigEyeScale;
        private float beautyLevel;

        public BeautySettings() {
        }

        public BeautySettings(float thinFaceScale,
                              float bigEyeScale,
                              float beautyLevel) {
            this.thinFaceScale = thinFaceScale;
            this.bigEyeScale = bigEyeScale;
            this.beautyLevel = beautyLevel;
        }

        public float getBeautyLevel() {
            return beautyLevel;
        }

        public float getBigEyeScale() {
            return bigEyeScale;
        }

        public float getThinFaceScale() {
            return thinFaceScale;
        }

        public void setBeautyLevel(float beautyLevel) {
            this.beautyLevel = beautyLevel;
            Log.i("Tracker", "BeautySettings changed,settings:" + this);
        }

        public void setBigEyeScale(float bigEyeScale) {
            this.bigEyeScale = bigEyeScale;
            Log.i("Tracker", "BeautySettings changed,settings:" + this);
        }

        public void setBigEyeScaleProgress(int progress) {
            this.bigEyeScale = progressToValue(progress, BIG_EYE_START, BIG_EYE_END);
        }

        public void setThinFaceScale(float thinFaceScale) {
            this.thinFaceScale = thinFaceScale;
            Log.i("Tracker", "BeautySettings changed,settings:" + this);
        }

        public void setThinFaceScaleProgress(int progress) {
            this.thinFaceScale = progressToValue(progress, THIN_FACE_START, THIN_FACE_END);
        }

        @Override
        public String toString() {
            return String.format("beautyLevel:%s,bigEyeScale:%s,thinFaceScale:%s", this.beautyLevel, this.bigEyeScale, this.thinFaceScale);
        }
    }

    /**
     * Skin values: whitening, dermabrasion, saturation and pink. Unlike BeautySettings, none of
     * its setters log.
     */
    public static class BeautySettings2 {
        private float white;
        private float dermabrasion;
        private float saturated;
        private float pink;

        public BeautySettings2() {
        }

        public BeautySettings2(float white, float dermabrasion, float saturated, float pink) {
            this.white = white;
            this.dermabrasion = dermabrasion;
            this.saturated = saturated;
            this.pink = pink;
        }

        public float getDermabrasion() {
            return dermabrasion;
        }

        public float getPink() {
            return pink;
        }

        public float getSaturated() {
            return saturated;
        }

        public float getWhite() {
            return white;
        }

        public void setDermabrasion(float dermabrasion) {
            this.dermabrasion = dermabrasion;
        }

        public void setDermabrasionProgress(int progress) {
            this.dermabrasion = progressToValue(progress, DERMABRASION_START, DERMABRASION_END);
        }

        public void setPink(float pink) {
            this.pink = pink;
        }

        public void setPinkProgress(int progress) {
            this.pink = progressToValue(progress, PINK_START, PINK_END);
        }

        public void setSaturated(float saturated) {
            this.saturated = saturated;
        }

        public void setSaturatedProgress(int progress) {
            this.saturated = progressToValue(progress, SATURATED_START, SATURATED_END);
        }

        public void setWhite(float white) {
            this.white = white;
        }

        public void setWhiteProgress(int progress) {
            this.white = progressToValue(progress, WHITE_START, WHITE_END);
        }

        @Override
        public String toString() {
            return String.format("white:%s,dermabrasion:%s,saturated:%s,pink:%s", this.white, this.dermabrasion, this.saturated, this.pink);
        }
    }
}
