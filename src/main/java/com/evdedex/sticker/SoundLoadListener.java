/*
 * Reacts when the controller's SoundPool finishes loading a sample by starting it in an endless
 * loop and setting the controller's loaded and playing flags directly.
 */
package com.evdedex.sticker;

import android.media.SoundPool;

class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
	final StickerSoundController controller;

	SoundLoadListener(StickerSoundController controller) {
		this.controller = controller;
	}

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // A muted controller starts the first play paused and marks the sound loaded, so unmuting
        // later resumes it.
        if(this.controller.muted){
            if(this.controller.soundId == sampleId) {
                soundPool.play(this.controller.soundId, 1, 1, 0, -1, 1);
                soundPool.pause(this.controller.soundId);
                this.controller.loaded = true;
            }
            return;
        }

        // Completions for any other sample id are ignored, so only the sample whose id loadSound
        // last stored changes the flags.
        if(this.controller.soundId != sampleId) {
            return;
        }

        soundPool.play(this.controller.soundId, 1, 1, 0, -1, 1);
        this.controller.loaded = true;
        this.controller.playing = true;
    }
}
