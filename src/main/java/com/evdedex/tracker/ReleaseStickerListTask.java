/*
 * Calls release on each sticker in the given list. The raw List is cast element by element, so a
 * non-Sticker entry throws ClassCastException when it is reached.
 */
package com.evdedex.tracker;

import com.evdedex.tracker.bean.Sticker;

import java.util.List;

class ReleaseStickerListTask implements Runnable {
    final AGTrackerManager manager;
    final List stickers;

    ReleaseStickerListTask(AGTrackerManager manager, List stickers) {
        this.manager = manager;
        this.stickers = stickers;
    }


    @Override
    public void run() {
        for (Sticker sticker : (List<Sticker>) stickers) {
            sticker.release();
        }
    }
}
