/*
 * Queued by TrackerFilterPipeline.setStretchLevel. It passes the value to setLevel of the
 * BeautySkinFilter inside the current filter, and runs before the next draw. If the current filter
 * is not a FilterGroup, or contains no BeautySkinFilter, nothing changes.
 */
package com.evdedex.tracker;

import com.evdedex.filter.filter.base.FilterGroup;
import com.evdedex.filter.filter.base.gpuimage.GPUImageFilter;
import com.evdedex.tracker.effect.BeautySkinFilter;

class SetStretchTask implements Runnable {
    final TrackerFilterPipeline filterProcessor;
    final float val;

    SetStretchTask(TrackerFilterPipeline filterProcessor, float val) {
        this.filterProcessor = filterProcessor;
        this.val = val;
    }

    @Override
    public void run() {
        GPUImageFilter filter = filterProcessor.filter;
        if (filter instanceof FilterGroup) {
            FilterGroup group = (FilterGroup) filter;
            GPUImageFilter beautySkinFilter = group.findFilter(BeautySkinFilter.class);
            if (beautySkinFilter != null) {
                ((BeautySkinFilter) beautySkinFilter).setLevel(val);
            }
        }
    }
}
