package com.evdedex.tracker.fbo;

/**
 * Holds the scaling modes; the aspect ratio field is private and nothing here reads it.
 */
public class RendererCommon {
    private static float aspectRatio = 9f/16f;

    /** The scaling type determines how the video will fill the allowed layout area. */
    public static enum ScalingType {
        SCALE_ASPECT_FIT,
        SCALE_ASPECT_FILL,
        SCALE_ASPECT_BALANCED,
    }
}
