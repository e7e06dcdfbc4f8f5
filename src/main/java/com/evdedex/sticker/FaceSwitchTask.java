/*
 * Carries a directory name to StickerMgr.doSwitchFace, so the switch runs on whichever executor
 * runs this task.
 */
package com.evdedex.sticker;

class FaceSwitchTask implements Runnable {
	final StickerMgr stickerMgr;
	final String faceDir;

	FaceSwitchTask(StickerMgr stickerMgr, String faceDir) {
		this.stickerMgr = stickerMgr;
		this.faceDir = faceDir;
	}

    @Override
    public void run() {
        stickerMgr.doSwitchFace(this.faceDir);
    }
}
