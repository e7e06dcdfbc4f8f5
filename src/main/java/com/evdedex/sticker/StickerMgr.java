/*
 * Keeps the active sticker set that three threads share: the caller of switchSticker, a
 * single-thread executor running doSwitchFace, and a loader thread started by onResume.
 * doSwitchFace reads the sticker's config.json, loads its sound and publishes a new StickerSet
 * under currentStickerSetLock, which readers also take. onResume must run before onPause, which
 * interrupts the thread that onResume created.
 */
package com.evdedex.sticker;

import android.app.Activity;
import android.util.Log;

import com.evdedex.tracker.bean.Sticker;
import com.evdedex.tracker.bean.StickerSet;
import com.evdedex.tracker.bean.conf.StickerConfig;
import com.evdedex.tracker.common.Config;
import com.evdedex.tracker.face.IStickerMgr;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.meetme.util.IoUtils;

public class StickerMgr implements IStickerMgr {
	static final String TAG = StickerMgr.class.getName();
    /**
     * Set by onPause and cleared by onResume; the loader loop exits once it reads true.
     */
    boolean killed = false;
    /**
     * Starts true, so a loader waits on stopWait until the first real sticker is chosen.
     */
    boolean stoped = true;
    StickerSet currentStickerSet;
    final Object currentStickerSetLock = new Object();
    private Thread loadStickerThread;
    Object stopWait = new Object();
    private String lastFaceDir = null;
    private StickerConfig currentSticker = StickerConfig.NO_STICKER;

    /**
     * One worker thread runs face switches one at a time, in the order switchSticker queued them.
     */
    private ExecutorService switchFaceExecutor = Executors.newSingleThreadExecutor();

    public void doSwitchFace(String faceDir){
        String facePath = Config.getStickerPath() + File.separator + faceDir;
        String configPath = facePath + File.separator + "config.json";

        File configFile = new File(configPath);

        // A missing config leaves the current set, the sound and lastFaceDir unchanged.
        if(!configFile.exists()){
            Log.i(TAG, "config.json is not exist,path:" + configPath);

            return;
        }

        String config = IoUtils.readString(configFile, "UTF-8");
        Log.i(TAG, "config.json is " + config);

        StickerSet newStickerSet = StickerSet.fromJson(config);

        String audioPath = null;
        // With no sound name, audioPath stays null and is passed to the sound controller as null.
        if(newStickerSet.getSoundName() != null){
            audioPath = facePath + File.separator + newStickerSet.getSoundName();
        }

        soundController.loadSound(audioPath);
        // The set is initialised before it is published under the lock, so readers never obtain it
        // half set up.
        newStickerSet.init(facePath);

        synchronized (currentStickerSetLock){
            currentStickerSet = newStickerSet;
            lastFaceDir = faceDir;
        }

        Log.i(TAG, "load bitmap config success");
    }


	@Override
	public List<Sticker> getCurrentStickers() {
		// Returns a fresh list, empty when no set is active, so callers can change it without
		// changing the list the set returned.
		List<Sticker> itemList = new ArrayList<>();
		synchronized(currentStickerSetLock) {
			if(currentStickerSet == null) {
				return itemList;
			}
			itemList.addAll(currentStickerSet.getItemList());
		}
		
		return itemList;
	}

	@Override
	public List<Sticker> loadCurrentStickersTexture() {
		List<Sticker> itemList = null;
		
		synchronized(currentStickerSetLock) {
			// Unlike getCurrentStickers, this returns null rather than an empty list when no set
			// is active.
			if(currentStickerSet == null) {
				return null;
			}
			
			itemList = currentStickerSet.getItemList();
		}
		
		// Textures load outside the lock, so a set published meanwhile does not change the list
		// being returned.
		for (Sticker sticker : itemList) {
			sticker.loadTexture();
		}
		
		return itemList;
	}

	
    @Override
    public void onDestory(Activity mainAT) {
    }

    @Override
    public void onCreate(Activity mainAT) {
        initStickers(mainAT);
    }

    public void initStickers(Activity mainAT) {
    }

    @Override
    public void onPause(Activity mainAT) {
        killed = true;
        // Ends the loader even while it waits on stopWait, or when onResume clears killed first.
        loadStickerThread.interrupt();
    }

    @Override
    public void onResume(Activity mainAT) {
        killed = false;
        // Each resume starts a new loader thread with a fresh StickerLoader.
        StickerLoader loader = new StickerLoader(this);
        loadStickerThread = new Thread(loader, "sticker_load_thread");
        loadStickerThread.start();
    }

    @Override
    public void setSoundController(SoundController soundController) {
        this.soundController = soundController;
    }

    /**
     * Until setSoundController is called, loading and releasing sound do nothing.
     */
    private SoundController soundController = new SilentSoundController();

    @Override
    public void switchSticker(StickerConfig s) {
        String faceDir = s.getDir();
        currentSticker = s;

        // The check compares by identity with the NO_STICKER constant, not by directory.
        if (currentSticker == StickerConfig.NO_STICKER) {
            soundController.release();
            stoped = true;
            synchronized (currentStickerSetLock) {
                currentStickerSet = null;
            }
        } else {
            stoped = false;
            // Wakes a loader blocked on stopWait. The loader checks stoped under the same lock, so
            // it either sees false or is already waiting when this notify comes.
            synchronized (stopWait) {
                stopWait.notify();
            }

            switchFaceExecutor.execute(new FaceSwitchTask(this, faceDir));
        }
    }

    class SilentSoundController implements SoundController {
        @Override
        public boolean loadSound(String faceDir) {
            return true;
        }

        @Override
        public void release() {
        }
    }

    public static interface SoundController {
        public boolean loadSound(String faceDir);

        public void release();
    }

}
