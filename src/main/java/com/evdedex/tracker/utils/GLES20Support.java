package com.evdedex.tracker.utils;

import android.app.ActivityManager;
import android.content.Context;

/** Which OpenGL ES version the device offers. */
public class GLES20Support {

    public static boolean detectOpenGLES30(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // reqGlEsVersion holds the major version in the upper 16 bits, so 0x30000 is 3.0.
        return am != null && am.getDeviceConfigurationInfo().reqGlEsVersion >= 0x30000;
    }
}
