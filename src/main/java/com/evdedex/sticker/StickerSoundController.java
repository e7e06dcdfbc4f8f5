/*
 * Plays one looping sound per sticker through a SoundPool and tracks loaded and playing flags that
 * SoundLoadListener also sets. Being muted or having the activity paused each blocks resuming, and
 * onPause or onDestory pause playback.
 */
package com.evdedex.sticker;

import android.app.Activity;
import android.media.AudioManager;
import android.media.SoundPool;

import com.evdedex.tracker.face.ActivityChangeCallback;

public class StickerSoundController implements StickerMgr.SoundController,ActivityChangeCallback {
	private String tag = StickerSoundController.class.getName();
	
	private String faceDir;
	private SoundPool soundPool;
	boolean muted = false;
	int soundId;
	boolean loaded = false;
	boolean playing = false;
	private boolean activityPaused = false;

	@Override
	public void onCreate(Activity atiActivity) {
	}

	@Override
	public void onDestory(Activity atiActivity) {
		activityPaused = true;
		pauseSound();
	}

	@Override
	public void onPause(Activity atiActivity) {
		activityPaused = true;
		pauseSound();
	}

	@Override
	public void onResume(Activity mainAT) {
		activityPaused = false;
	}

	@Override
	public boolean loadSound(String newFaceDir) {
		// A second request for the current path only resumes the sound, without reloading it.
		if(faceDir != null && faceDir.equals(newFaceDir)) {
			resumeSound();
			return true;
		}
		
		release();
		
		faceDir = newFaceDir;
		// A null path, as for a sticker with no sound, leaves everything released and returns
		// false.
		if(faceDir == null) {
			return false;
		}
		
		if(soundPool != null) {
			soundPool.release();
		}
		// Each new path gets a fresh pool that allows up to three streams on the music stream.
		soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		soundId = soundPool.load(faceDir, 1);
		soundPool.setOnLoadCompleteListener(new SoundLoadListener(this));
		return true;
	}

	@Override
	public void release() {
		// Clears the loaded and playing flags and the path but keeps the pool, so the same path
		// loads again.
		if(soundPool == null) {
			return;
		}
		soundPool.stop(soundId);
		soundPool.unload(soundId);
		playing = false;
		loaded = false;
		faceDir = null;
	}

	public void pauseSound() {
		if(faceDir == null || soundPool == null || !playing) {
			return;
		}
		soundPool.pause(soundId);
		playing = false;
	}

	public void resumeSound() {
		// Nothing resumes while muted, while the activity is paused, or before the listener marks
		// the sound loaded.
		if(soundPool == null || muted || activityPaused) {
			return;
		}
		
		if(!loaded) {
			return;
		}
		
		if(loaded && !playing) {
			soundPool.resume(soundId);
			playing = true;
		}
	}

	public void setMuted(boolean muted) {
		this.muted = muted;
		if(muted) {
			pauseSound();
		} else {
			resumeSound();
		}
	}
}
