/*
 * Robolectric tests of StickerMgr. They check that pausing ends the loader thread while it waits
 * for a sticker to be selected, and that switching to NO_STICKER empties the current stickers and
 * leaves no texture to load.
 */
package com.evdedex.sticker;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evdedex.tracker.bean.StickerSet;
import com.evdedex.tracker.bean.conf.StickerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StickerMgrTest {

    @Test
    public void pauseEndsTheLoaderWaitingForASticker() throws InterruptedException {
        StickerMgr mgr = new StickerMgr();
        mgr.onResume(null);
        // A private field read by reflection; the thread exists once onResume has run.
        Thread loader = ReflectionHelpers.getField(mgr, "loadStickerThread");
        // no sticker is selected yet, so the loader waits for one
        while (loader.getState() != Thread.State.WAITING) {
            Thread.yield();
        }

        mgr.onPause(null);
        // The timeout makes a loader that never ends fail the assertion rather than hang the test.
        loader.join(5000);
        assertFalse(loader.isAlive());
    }

    @Test
    public void noStickerAfterAStickerLeavesNoStickers() {
        StickerMgr mgr = new StickerMgr();
        // The set is assigned directly from JSON holding one mouth item, so no sticker files have
        // to be loaded.
        mgr.currentStickerSet = StickerSet.fromJson("{\"itemList\":[{\"type\":1,\"facePos\":2,"
                + "\"frameFolder\":\"mouth\",\"frameWidth\":2,\"frameHeight\":2}]}");
        assertFalse(mgr.getCurrentStickers().isEmpty());

        mgr.switchSticker(StickerConfig.NO_STICKER);
        assertTrue(mgr.getCurrentStickers().isEmpty());
        assertNull(mgr.loadCurrentStickersTexture());
    }
}
