/*
 * Queued by TrackerFilterPipeline.setStickerIntensity. It passes the intensity to setScale of the
 * EyeEnlargeFilter inside the current filter, and runs on the render thread before the next draw.
 * If the current filter is not a FilterGroup, or contains no EyeEnlargeFilter, the value is
 * dropped.
 */
package com.evdedex.tracker;

import com.evdedex.filter.filter.base.FilterGroup;
import com.evdedex.filter.filter.base.gpuimage.GPUImageFilter;
import com.evdedex.tracker.effect.EyeEnlargeFilter;

class SetStickerIntensityTask implements Runnable {
    final TrackerFilterPipeline filterProcessor;
    final float intensity;

    SetStickerIntensityTask(TrackerFilterPipeline filterProcessor, float intensity) {
        this.filterProcessor = filterProcessor;
        this.intensity = intensity;
    }

    @Override
    public void run() {
        GPUImageFilter filter = filterProcessor.filter;
        if (filter instanceof FilterGroup) {
            FilterGroup group = (FilterGroup) filter;
            GPUImageFilter beautySkinFilter = group.findFilter(EyeEnlargeFilter.class);
            if (beautySkinFilter != null) {
                ((EyeEnlargeFilter) beautySkinFilter).setScale(intensity);
            }
        }
    }
}
