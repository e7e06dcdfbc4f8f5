/*
 * Releases every sticker that the pipeline's sticker manager currently reports.
 * TrackerFilterPipeline queues this task so that it runs on the render thread before the next
 * draw.
 */
package com.evdedex.tracker;

import com.evdedex.tracker.bean.Sticker;

class ReleaseCurrentStickersTask implements Runnable {
    final TrackerFilterPipeline filterProcessor;

    ReleaseCurrentStickersTask(TrackerFilterPipeline filterProcessor) {
        this.filterProcessor = filterProcessor;
    }

    @Override
    public void run() {
        for (Sticker sticker : filterProcessor.stickerManager.getCurrentStickers()) {
            sticker.release();
        }
    }
}
