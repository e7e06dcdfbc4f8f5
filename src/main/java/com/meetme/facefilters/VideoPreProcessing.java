/*
 * Native switch for video pre-processing; its library loads on class initialization.
 */
package com.meetme.facefilters;

public class VideoPreProcessing {
    public native void enablePreProcessing(boolean enabled);

    static {
        System.loadLibrary("apm-plugin-video-preprocessing");
    }
}
