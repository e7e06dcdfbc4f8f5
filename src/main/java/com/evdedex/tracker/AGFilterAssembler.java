/*
 * Rebuilds the whole GPU filter chain from one shared settings object whenever an effect changes.
 * Each handler first writes its change into the settings, then calls createFilters, which reads
 * every flag and returns a fresh list of new filter instances in a fixed order. setTrackerSettings
 * must run before any other method, because every method reads the settings object. Most handlers
 * also switch off landmark drawing. The point overlay only survives toggling it directly, or
 * updating the blend image or the watermark.
 */
package com.evdedex.tracker;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.Log;

import com.evdedex.filter.filter.base.gpuimage.GPUImageFilter;
import com.evdedex.tracker.bean.AGFilter;
import com.evdedex.tracker.bean.conf.StickerConfig;
import com.evdedex.tracker.effect.BeautySkinFilter;
import com.evdedex.tracker.effect.BlendImageFilter;
import com.evdedex.tracker.effect.EyeEnlargeFilter;
import com.evdedex.tracker.effect.HalfPinchFilter;
import com.evdedex.tracker.effect.LandmarkPointFilter;
import com.evdedex.tracker.effect.NewBeautySkinFilter;
import com.evdedex.tracker.effect.StickerBlendFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AGFilterAssembler {
    /**
     * Shared, mutable settings that createFilters reads and each handler writes; it stays null
     * until setTrackerSettings is called.
     */
    private AGTrackerSettings trackerSettings;

    public List<GPUImageFilter> onDistortionChanged(AGFilterType filterType) {
        // Choosing a distortion turns off the landmark overlay before the chain is rebuilt.
        trackerSettings.setSupportDrawPoints(false);
        trackerSettings.setDistortionType(filterType);
        return createFilters();
    }

    /**
     * Builds a new list in this order: beauty skin, eye enlarge then half pinch, second beauty
     * skin, distortion, sticker, preset filter, landmark points, watermark, blend image. Nothing
     * is cached, so each call returns new instances even when no setting changed. With every flag
     * off, every option null and the sticker at NO_STICKER, the list is empty.
     */
    public List<GPUImageFilter> createFilters() {
        AGTrackerSettings.BeautySettings beautySettings = trackerSettings.getBeautySettings();
        AGTrackerSettings.BeautySettings2 beautySettings2 = trackerSettings.getBeautySettings2();

        List<GPUImageFilter> filters = new ArrayList<>();

        if (trackerSettings.isBeautyEnabled()) {
            BeautySkinFilter beautyFilter = new BeautySkinFilter();
            beautyFilter.setLevel(beautySettings.getBeautyLevel());
            filters.add(beautyFilter);
        }

        if(trackerSettings.isBeautyFaceEnabled()) {//瘦脸效果，放在磨皮后处理
            HalfPinchFilter distortionFilter = new HalfPinchFilter();
            distortionFilter.setScale(beautySettings.getThinFaceScale());
            // Both face filters take their scales from the first beauty settings. The eye filter
            // is added ahead of the half pinch filter even though it is created second.
            EyeEnlargeFilter eyeEnlargeFilter = new EyeEnlargeFilter();
            eyeEnlargeFilter.setScale(beautySettings.getBigEyeScale());
            filters.add(eyeEnlargeFilter);
            filters.add(distortionFilter);
        }

        if(trackerSettings.isBeauty2Enabled()) {
            NewBeautySkinFilter newBeautySkinFilter = new NewBeautySkinFilter();
            newBeautySkinFilter.setBrightness(beautySettings2.getWhite());
            newBeautySkinFilter.setSmoothStrength(beautySettings2.getDermabrasion());
            newBeautySkinFilter.setToneStrength(beautySettings2.getSaturated());
            newBeautySkinFilter.setPinkness(beautySettings2.getPink());
            filters.add(newBeautySkinFilter);
        }

        // A type with no matching case, such as NONE or DISTORTION_NO, makes initFilters return
        // null, so nothing is added.
        if (trackerSettings.getDistortionType() != null) {
            GPUImageFilter distortionFilter = AGFilterFactory.initFilters(trackerSettings.getDistortionType());
            if (distortionFilter != null) {
                filters.add(distortionFilter);
            }
        }

        // NO_STICKER is compared with equals, so a config equal to it adds no sticker layer, the
        // same as null.
        if (trackerSettings.getStickerConfig() != null && !trackerSettings.getStickerConfig().equals(StickerConfig.NO_STICKER)) {
            StickerBlendFilter stickerFilter = new StickerBlendFilter();
            filters.add(stickerFilter);
        }

        // A preset whose inner name is unknown, or whose asset image cannot be loaded, yields null
        // and is skipped.
        if (trackerSettings.getFilter() != null) {
            GPUImageFilter bfilter = AGFilterFactory.initFilters(trackerSettings.getFilter());
            if (bfilter != null) {
                filters.add(bfilter);
            }
        }

        if (trackerSettings.isSupportDrawPoints()) {
            filters.add(new LandmarkPointFilter());
        }

        // Watermark and blend image both use BlendImageFilter, each given the settings plus its
        // own sub-settings, so both can be present at once.
        if (trackerSettings.isWaterMarkEnable()) {
            filters.add(new BlendImageFilter(trackerSettings, trackerSettings.getKwWaterMarkSettings()));
        }

        if (trackerSettings.isBlendImageEnable()) {
            filters.add(new BlendImageFilter(trackerSettings, trackerSettings.getBlendImageSettings()));
        }

        Log.i("FtTracker", "create filters,filters:" + Arrays.toString(filters.toArray()));
        return filters;
    }

    public List<GPUImageFilter> onStickerChanged(StickerConfig stickerConfig) {
        trackerSettings.setSupportDrawPoints(false);
        trackerSettings.setStickerConfig(stickerConfig);
        return createFilters();
    }


    public List<GPUImageFilter> onSwitchDrawPoints() {
        // Toggles the overlay rather than setting it, then clears distortion and sticker in either
        // direction. With NONE and NO_STICKER, createFilters adds neither layer, so the points are
        // drawn without distortion or sticker.
        trackerSettings.setSupportDrawPoints(!trackerSettings.isSupportDrawPoints());

        trackerSettings.setDistortionType(AGFilterType.NONE);
        trackerSettings.setStickerConfig(StickerConfig.NO_STICKER);
        Log.i("FtTracker", "supportDrawPoints:" + trackerSettings.isSupportDrawPoints());
        return createFilters();
    }

    public List<GPUImageFilter> onSwitchBeautyFace2(boolean beauty2) {
        trackerSettings.setSupportDrawPoints(false);
        trackerSettings.setBeauty2Enabled(beauty2);

        return createFilters();
    }

    public List<GPUImageFilter> onSwitchBeautyFace(boolean beautyFaceEnable) {
        trackerSettings.setSupportDrawPoints(false);
        trackerSettings.setBeautyFaceEnabled(beautyFaceEnable);

        return createFilters();
    }

    public List<GPUImageFilter> onSwitchBeauty(boolean beautyEnabled) {
        trackerSettings.setSupportDrawPoints(false);
        trackerSettings.setBeautyEnabled(beautyEnabled);

        return createFilters();
    }

    public List<GPUImageFilter> onFilterChangeImage(AGFilter filter) {
        trackerSettings.setSupportDrawPoints(false);
        trackerSettings.setFilter(filter);

        return createFilters();
    }

    /**
     * Unlike most handlers, this one leaves the landmark overlay as it is. The enabled flag,
     * bitmap and rect are handed to the settings object together.
     */
    public List<GPUImageFilter> onBlendImageUpdated(boolean enabled, Bitmap bitmap, RectF rectF) {
        trackerSettings.setBlendImageSettings(enabled, bitmap, rectF);
        return createFilters();
    }

    /**
     * Like the blend image handler, this one keeps the landmark overlay state unchanged.
     */
    public List<GPUImageFilter> onWaterMarkUpdated(boolean enabled, Bitmap bitmap, RectF rectF) {
        trackerSettings.setWaterMarkSettings(enabled, bitmap, rectF);
        return createFilters();
    }

    public void setTrackerSettings(AGTrackerSettings trackerSettings) {
        this.trackerSettings = trackerSettings;
    }
}
