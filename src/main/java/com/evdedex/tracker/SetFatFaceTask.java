/*
 * Queued by TrackerFilterPipeline.setFatFaceLevel. It passes the value to setScale of the
 * HalfPinchFilter inside the current filter, and runs before the next draw. If the current filter
 * is not a FilterGroup, or contains no HalfPinchFilter, nothing changes.
 */
package com.evdedex.tracker;

import com.evdedex.filter.filter.base.FilterGroup;
import com.evdedex.filter.filter.base.gpuimage.GPUImageFilter;
import com.evdedex.tracker.effect.HalfPinchFilter;

class SetFatFaceTask implements Runnable {
    final TrackerFilterPipeline filterProcessor;
    final float val;

    SetFatFaceTask(TrackerFilterPipeline filterProcessor, float val) {
        this.filterProcessor = filterProcessor;
        this.val = val;
    }

    @Override
    public void run() {
        GPUImageFilter filter = filterProcessor.filter;
        if (filter instanceof FilterGroup) {
            FilterGroup group = (FilterGroup) filter;
            GPUImageFilter beautySkinFilter = group.findFilter(HalfPinchFilter.class);
            if (beautySkinFilter != null) {
                ((HalfPinchFilter) beautySkinFilter).setScale(val);
            }
        }
    }
}
