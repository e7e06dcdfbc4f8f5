/*
 * Stand-in for the face tracker SDK's native pixel reader (com.kiwi.tracker.jni), not the real library: the
 * real one reads the frame buffer through native pixel buffer objects; this one reads it with glReadPixels.
 */
package com.kiwi.tracker.jni;

import android.opengl.GLES20;

import java.nio.ByteBuffer;

public class KwUtils {
    private static int sWidth;
    private static int sHeight;

    /** Sets the size of the frames read afterwards. */
    public static void init(int width, int height) {
        sWidth = width;
        sHeight = height;
    }

    /** Reads the bound frame buffer as RGBA into the array, which holds at least width x height x 4 bytes. */
    public static void readPixels(byte[] pixels) {
        GLES20.glReadPixels(0, 0, sWidth, sHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(pixels));
    }
}
