/*
 * Queued by setStickerIndex, so that the sticker renderer's index changes on the render thread
 * before the next draw.
 */
package com.evdedex.tracker;

class SetStickerIndexTask implements Runnable {
    final TrackerFilterPipeline filterProcessor;
    final int index;

    SetStickerIndexTask(TrackerFilterPipeline filterProcessor, int index) {
        this.filterProcessor = filterProcessor;
        this.index = index;
    }

    @Override
    public void run() {
        filterProcessor.stickerRenderer.setStickerIndex(index);
    }
}
