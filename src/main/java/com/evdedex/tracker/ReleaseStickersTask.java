/*
 * Defers a call to the manager's releaseStickers with the given list until the task is executed.
 */
package com.evdedex.tracker;

import java.util.List;

class ReleaseStickersTask implements Runnable {
    final AGTrackerManager manager;
    final List stickers;
    ReleaseStickersTask(AGTrackerManager manager, List stickers) {
        this.manager = manager;
        this.stickers = stickers;
    }
    @Override
    public void run() {
        manager.releaseStickers(stickers);
    }
}
