package com.evdedex.tracker.utils;

import android.content.Context;
import android.view.WindowManager;

import com.evdedex.filter.utils.MagicParams;

/**
 * Which way up the device is held, in quarter turns from its natural orientation, read from the
 * rotation of the default display.
 */
public class Accelerometer {

    /** 0 to 3 quarter turns; 0 before the tracker has a context. */
    public static int getDirection() {
        Context context;
        // A NullPointerException from the context lookup means there is no context yet, and gives
        // 0.
        try {
            context = MagicParams.getContext();
        } catch (NullPointerException e) {
            return 0;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Surface.ROTATION_0 to ROTATION_270 are the ints 0 to 3, so the display rotation is
        // already the quarter-turn count.
        return windowManager == null ? 0 : windowManager.getDefaultDisplay().getRotation();
    }
}
