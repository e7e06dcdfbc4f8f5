/*
 * Runs as the background loop that keeps asking StickerMgr's current sticker set to load its
 * bitmaps until the manager is killed or the thread is interrupted.
 */
package com.evdedex.sticker;

import android.util.Log;

import com.evdedex.tracker.bean.StickerSet;

class StickerLoader implements Runnable {
	final StickerMgr stickerMgr;

	StickerLoader(StickerMgr stickerMgr) {
		this.stickerMgr = stickerMgr;
	}

	@Override
	public void run() {
		while (!stickerMgr.killed && !Thread.currentThread().isInterrupted()) {
			try {
				// Blocks while no sticker is selected until switchSticker notifies stopWait or onPause
				// interrupts the thread.
				synchronized (stickerMgr.stopWait) {
					if (stickerMgr.stoped) {
						stickerMgr.stopWait.wait();
					}
				}

				StickerSet stickerSet = null;
				synchronized (this.stickerMgr.currentStickerSetLock) {
					stickerSet = stickerMgr.currentStickerSet;
				}

				long start = System.currentTimeMillis();
				if (stickerSet != null) {
					stickerSet.loadBitmaps();
				}
				// Each pass takes at least 100 ms: a load of 30 ms sleeps 70 ms more, while one of
				// 150 ms does not sleep.
				long cost = System.currentTimeMillis() - start;
				if (cost < 100) {
					Thread.sleep(100 - cost);
				}
			} catch (InterruptedException e) {
				return;
			} catch (Exception e) {
				Log.e(StickerMgr.TAG, e.toString());
			}
		}
	}
}
