package com.evdedex.tracker.utils;

import android.opengl.GLES20;
import android.util.Log;

import com.evdedex.filter.utils.OpenGlUtils;

/** GL helpers of the tracker. */
public class GlUtil {
    private static final String TAG = "GlUtil";

    public static int createProgram(String vertexSource, String fragmentSource) {
        // The program id from OpenGlUtils.loadProgram is returned unchanged.
        return OpenGlUtils.loadProgram(vertexSource, fragmentSource);
    }

    public static void checkGlError(String op) {
        OpenGlUtils.checkGlError(op);
    }

    public static void logVersionInfo() {
        // Call on a thread with a current GL context, as every GLES20 call needs one.
        Log.i(TAG, "vendor: " + GLES20.glGetString(GLES20.GL_VENDOR) + ", renderer: "
                + GLES20.glGetString(GLES20.GL_RENDERER) + ", version: " + GLES20.glGetString(GLES20.GL_VERSION));
    }
}
