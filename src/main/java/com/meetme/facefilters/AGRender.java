package com.meetme.facefilters;

import com.evdedex.tracker.bean.AGRenderResult;
import com.evdedex.tracker.bean.AGYuvFrame;

import java.nio.ByteBuffer;

/**
 * Where the video pre-processing plug-in hands each captured NV21 frame while pre-processing is
 * enabled: the face filters of the tracker wrapper created last render it in place.
 */
public final class AGRender {
    private static final int MAX_FACE_COUNT = 1;
    /**
     * Volatile, so the frame thread sees the wrapper set or cleared on another thread.
     */
    private static volatile AGTrackerWrapper sWrapper;

    private AGRender() {
    }

    static void init(AGTrackerWrapper wrapper) {
        sWrapper = wrapper;
    }

    static void destory() {
        sWrapper = null;
    }

    /**
     * Renders one frame in place.
     *
     * @param rotation degrees the frame must turn clockwise to stand upright
     * @return the result, or null when no wrapper is alive
     */
    public static AGRenderResult renderFrame(ByteBuffer nv21, int width, int height, int rotation) {
        // Read once, so a destory between the check and the call cannot leave a null wrapper.
        AGTrackerWrapper wrapper = sWrapper;
        if (wrapper == null) {
            return null;
        }
        return wrapper.renderYuvFrame(new AGYuvFrame(nv21, width, height, rotation, MAX_FACE_COUNT));
    }
}
