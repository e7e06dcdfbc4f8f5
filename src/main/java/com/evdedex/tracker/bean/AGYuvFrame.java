package com.evdedex.tracker.bean;

import java.nio.ByteBuffer;

/**
 * One NV21 camera frame to track and render in place: the buffer's backing array is overwritten
 * with the rendered frame.
 */
public class AGYuvFrame {
    /**
     * Needs width * height * 3 / 2 bytes and a backing array, as it is overwritten in place.
     */
    private final ByteBuffer mByteBuffer;
    private final int width;
    private final int height;
    private final int rotation;
    private final int maxFaceCount;

    public AGYuvFrame(ByteBuffer byteBuffer, int width, int height, int rotation, int maxFaceCount) {
        this.mByteBuffer = byteBuffer;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.maxFaceCount = maxFaceCount;
    }

    public ByteBuffer getmByteBuffer() {
        return mByteBuffer;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Degrees the frame must turn clockwise to stand upright: 0, 90, 180 or 270. */
    public int getRotation() {
        return rotation;
    }

    /**
     * The tracker still looks for one face when this is 0 or below.
     */
    public int getMaxFaceCount() {
        return maxFaceCount;
    }
}
