/*
 * Queued by setFilter. When drained before a draw, it swaps in the new filter through
 * replaceFilter, which destroys the old filter and initialises the new one on the render thread.
 */
package com.evdedex.tracker;

import com.evdedex.filter.filter.base.gpuimage.GPUImageFilter;

class SetFilterTask implements Runnable {
    final TrackerFilterPipeline filterProcessor;
    final GPUImageFilter filter;

    SetFilterTask(TrackerFilterPipeline filterProcessor, GPUImageFilter filter) {
        this.filterProcessor = filterProcessor;
        this.filter = filter;
    }

    @Override
    public void run() {
        filterProcessor.replaceFilter(filter);
    }
}
