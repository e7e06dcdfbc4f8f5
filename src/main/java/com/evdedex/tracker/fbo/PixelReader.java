/*
 * Reads back an RGBA image of a given size through one of two paths chosen by Config's GLES 3
 * flag. One path is a native KwUtils readout into a byte array; the other is glReadPixels into a
 * direct buffer. readPixels fills the chosen store, and getPixels checks the same flag to return
 * it.
 */
package com.evdedex.tracker.fbo;

import android.opengl.GLES20;
import android.util.Log;

import com.evdedex.filter.utils.OpenGlUtils;
import com.evdedex.sticker.utils.FTBitmapUtils;
import com.evdedex.tracker.common.Config;
import com.kiwi.tracker.jni.KwUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PixelReader {
    private ByteBuffer pixelBuffer;
    private FTBitmapUtils bitmapUtils;
    private byte[] pixelArray;

    public PixelReader() {
        bitmapUtils = new FTBitmapUtils();
    }


    private boolean isGlesV3Supported() {
        return Config.isSupportGlesV3();
    }

    /**
     * The buffer is allocated once, at width*height*4 bytes for the first call's size (160x720
     * gives 460800), and is reused afterwards.
     */
    private void readPixelsGles2(int width, int height) {
        if (pixelBuffer == null) {
            pixelBuffer = ByteBuffer.allocateDirect(width * height * 4);
        }
        pixelBuffer.order(ByteOrder.nativeOrder());
        ((Buffer) pixelBuffer).position(0);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
        ((Buffer) pixelBuffer).rewind();

        OpenGlUtils.checkGlError("glReadPixels");
    }

    public void readPixels(int width, int height){
        if (isGlesV3Supported()) {
            readPixelsNative(width, height);
        } else {
            readPixelsGles2(width, height);
        }
        OpenGlUtils.checkGlError("readpixels");
    }

    /**
     * The array allocation and KwUtils.init happen only on the first call, with that call's size.
     * Anything the native read throws, including linkage errors, is logged and swallowed, so the
     * array keeps its previous contents.
     */
    private void readPixelsNative(int width, int height) {
        if(pixelArray==null){
            pixelArray = new byte[width * height * 4];
            KwUtils.init(width, height);
        }
        try {
            KwUtils.readPixels(pixelArray);
        } catch (Throwable e) {
            Log.e("Tracker", "readPixels:" + e.toString());
        }
    }

    /**
     * Returns the same store each time, not a copy, so the next readPixels overwrites what callers
     * hold. On the native path it is null before the first readPixels.
     */
    public byte[] getPixels(){
        if (isGlesV3Supported()) {
            return pixelArray;
        } else {
            return pixelBuffer.array();
        }
    }
}
