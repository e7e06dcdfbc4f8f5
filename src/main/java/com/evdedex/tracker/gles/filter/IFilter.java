package com.evdedex.tracker.gles.filter;

import java.nio.FloatBuffer;

/**
 * A shader program that draws a texture into the frame buffer bound by {@link com.evdedex.tracker.gles.FBO}.
 */
public interface IFilter {
    /**
     * Draws textureId, which must be of the kind getTextureTarget names, through the given vertex
     * and texture buffers.
     */
    void onDraw(float[] transformMatrix, FloatBuffer vertexBuffer, int coordsPerVertex, int vertexStride,
            int vertexCount, int vertexType, FloatBuffer textureBuffer, int textureId, int textureStride);

    void releaseProgram();

    void setTextureSize(int width, int height);

    /** GL_TEXTURE_2D or GL_TEXTURE_EXTERNAL_OES: the kind of texture the filter reads. */
    int getTextureTarget();
}
