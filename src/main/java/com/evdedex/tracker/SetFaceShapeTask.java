/*
 * Queued by TrackerFilterPipeline.setFaceShapeLevel. It passes the value to setBrightness of the
 * NewBeautySkinFilter inside the current filter. It runs on the render thread just before a draw.
 * If the current filter is not a FilterGroup, or holds no such filter, the value is dropped.
 */
package com.evdedex.tracker;

import com.evdedex.filter.filter.base.FilterGroup;
import com.evdedex.filter.filter.base.gpuimage.GPUImageFilter;
import com.evdedex.tracker.effect.NewBeautySkinFilter;

class SetFaceShapeTask implements Runnable {
    final TrackerFilterPipeline filterProcessor;
    final float val;

    SetFaceShapeTask(TrackerFilterPipeline filterProcessor, float val) {
        this.filterProcessor = filterProcessor;
        this.val = val;
    }

    @Override
    public void run() {
        GPUImageFilter filter = filterProcessor.filter;
        if (filter instanceof FilterGroup) {
            FilterGroup group = (FilterGroup) filter;
            GPUImageFilter beautySkinFilter = group.findFilter(NewBeautySkinFilter.class);
            if (beautySkinFilter != null) {
                ((NewBeautySkinFilter) beautySkinFilter).setBrightness(val);
            }
        }
    }
}
