/*
 * Holds one full-viewport quad as direct float buffers, with the counts and byte strides that a
 * draw call needs to feed them to vertex attributes.
 */
package com.evdedex.tracker.gles;

import java.nio.FloatBuffer;

/**
 * A rectangle that fills the viewport, with its texture coordinates, drawn as a triangle strip.
 */
public class Drawable2d {
    private static final int SIZEOF_FLOAT = 4;
    /**
     * Corners run bottom-left, bottom-right, top-left, top-right, the order a triangle strip
     * needs; each texture coordinate matches its corner, so (-1,-1) samples (0,0).
     */
    private static final float[] RECTANGLE_COORDS = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    private static final float[] RECTANGLE_TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    private final FloatBuffer vertexArray = Graphics.makeFloatBuffer(RECTANGLE_COORDS);
    private final FloatBuffer texCoordArray = Graphics.makeFloatBuffer(RECTANGLE_TEX_COORDS);
    private final int coordsPerVertex = 2;

    public FloatBuffer getVertexArray() {
        return vertexArray;
    }

    public FloatBuffer getTexCoordArray() {
        return texCoordArray;
    }

    public int getVertexCount() {
        // 8 floats at 2 per vertex gives 4 vertices.
        return RECTANGLE_COORDS.length / coordsPerVertex;
    }

    public int getCoordsPerVertex() {
        return coordsPerVertex;
    }

    public int getVertexStride() {
        return coordsPerVertex * SIZEOF_FLOAT;
    }

    public int getTexCoordStride() {
        return 2 * SIZEOF_FLOAT;
    }
}
