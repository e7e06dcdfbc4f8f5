/*
 * Carries the chosen face mask through broadcast intents. createIntent packs a sticker's name and
 * directory as extras, intentFilter matches the action, and onReceive unpacks the extras into a
 * StickerConfig for the subclass's onStickerChanged. A null sticker gives an intent with no
 * extras, which the receiver turns into StickerConfig.NO_STICKER, so one action covers both
 * choosing and clearing a mask.
 */
package io.wondrous.sns.facemask;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.evdedex.tracker.bean.conf.StickerConfig;

import io.wondrous.sns.api.parse.model.FaceMaskSticker;

/**
 * Receives face mask change broadcasts and passes the selected sticker on as a {@link StickerConfig}.
 */
public abstract class FaceMaskChangeReceiver extends BroadcastReceiver {
    private static String ACTION_FACE_MASK_CHANGED = "face_mask_changed";
    private static String EXTRA_FACE_MASK_NAME = "face_mask_name";
    private static String EXTRA_FACE_MASK_DIR = "face_mask_dir";

    public static IntentFilter intentFilter() {
        return new IntentFilter(ACTION_FACE_MASK_CHANGED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A registration could deliver other actions, so anything but the face mask action is
        // dropped without calling the subclass.
        if (action == null || !action.equals(ACTION_FACE_MASK_CHANGED)) {
            return;
        }
        String stickerName = intent.getStringExtra(EXTRA_FACE_MASK_NAME);
        String dir = intent.getStringExtra(EXTRA_FACE_MASK_DIR);
        // Both extras are needed to build a sticker; if either is missing, the mask is cleared
        // instead.
        if (stickerName != null && dir != null) {
            onStickerChanged(new StickerConfig(stickerName, dir, "", null));
        } else {
            onStickerChanged(StickerConfig.NO_STICKER);
        }
    }

    public static Intent createIntent(FaceMaskSticker sticker) {
        Intent intent = new Intent(ACTION_FACE_MASK_CHANGED);
        // With no sticker, neither extra is written, and a receiver reads that as "no sticker".
        if (sticker != null) {
            intent.putExtra(EXTRA_FACE_MASK_NAME, sticker.getName());
            intent.putExtra(EXTRA_FACE_MASK_DIR, sticker.getDir());
        }
        return intent;
    }

    protected abstract void onStickerChanged(StickerConfig sticker);
}
