/*
 * Renders a source texture into an off-screen RGBA texture of the same size. initialize builds the
 * filter program; it needs a current GL context and must come before drawFrame. drawFrame makes
 * the frame buffer when needed and draws the full-screen quad through the filter into it, and
 * release frees both. updateSurfaceSize records the on-screen viewport so that drawFrame can
 * restore it, and subclasses can replace the copy by overriding createFilter.
 */
package com.evdedex.tracker.gles;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import androidx.annotation.NonNull;

import com.evdedex.tracker.gles.filter.IFilter;
import com.evdedex.tracker.utils.GlUtil;

import java.nio.FloatBuffer;

/**
 * Draws a texture through a filter into a frame buffer of its own and gives back the frame buffer's
 * texture. By default the filter copies a camera (external OES) or 2D texture as it is.
 */
public class FBO {
    private final int textureTarget;
    private final Drawable2d quad = new Drawable2d();
    /**
     * Passed as the transform to the filter on every draw; it never changes after the constructor.
     */
    private final float[] identity = new float[16];
    private IFilter filter;
    private int[] frameBuffer;
    private int[] frameTexture;
    private int frameWidth;
    private int frameHeight;
    private int surfaceWidth;
    private int surfaceHeight;

    public FBO(int textureTarget) {
        this.textureTarget = textureTarget;
        Matrix.setIdentityM(identity, 0);
    }

    public void initialize(Context context) {
        // A second initialize, for example after the surface is recreated, deletes the old program
        // first so that it is not left allocated.
        if (filter != null) {
            filter.releaseProgram();
        }
        filter = createFilter(context);
    }

    @NonNull
    protected IFilter createFilter(Context context) {
        return new CopyFilter(textureTarget);
    }

    public void updateSurfaceSize(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    /** Draws the texture into the frame buffer, made or remade at this size, and returns its texture. */
    public int drawFrame(int textureId, int width, int height) {
        // The frame buffer is kept across frames and rebuilt only when the size changes: a 640x480
        // frame after 1280x720 ones deletes the old texture and allocates a new one.
        if (frameBuffer == null || width != frameWidth || height != frameHeight) {
            releaseFrameBuffer();
            createFrameBuffer(width, height);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glViewport(0, 0, width, height);
        // This does nothing for the default copy filter, which samples by normalized coordinates.
        filter.setTextureSize(width, height);
        filter.onDraw(identity, quad.getVertexArray(), quad.getCoordsPerVertex(), quad.getVertexStride(),
                quad.getVertexCount(), GLES20.GL_FLOAT, quad.getTexCoordArray(), textureId, quad.getTexCoordStride());
        // Leaves the default frame buffer bound, and restores the surface viewport only once a
        // surface size above zero is known; until then the viewport stays at the frame size.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        if (surfaceWidth > 0 && surfaceHeight > 0) {
            GLES20.glViewport(0, 0, surfaceWidth, surfaceHeight);
        }
        // The returned texture is owned here; the next drawFrame overwrites it, and release or a
        // size change deletes it.
        return frameTexture[0];
    }

    /**
     * After release, initialize must run again before drawFrame, because the filter is gone.
     */
    public void release() {
        releaseFrameBuffer();
        if (filter != null) {
            filter.releaseProgram();
            filter = null;
        }
    }

    private void createFrameBuffer(int width, int height) {
        frameWidth = width;
        frameHeight = height;
        frameBuffer = new int[1];
        frameTexture = new int[1];
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        GLES20.glGenTextures(1, frameTexture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTexture[0]);
        // This allocates storage only, with no pixels; the draw fills it.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // The texture becomes colour attachment 0, so drawing into this frame buffer writes into
        // it.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D,
                frameTexture[0], 0);
        // Both are unbound again so that the calls that follow do not write into the new texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GlUtil.checkGlError("create frame buffer");
    }

    private void releaseFrameBuffer() {
        if (frameBuffer != null) {
            GLES20.glDeleteTextures(1, frameTexture, 0);
            GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
            // Set to null so that drawFrame's null check rebuilds them.
            frameBuffer = null;
            frameTexture = null;
        }
    }

    /** Copies a texture as it is. */
    private static class CopyFilter implements IFilter {
        private final int target;
        private final int program;
        private final int positionLocation;
        private final int texCoordLocation;
        private final int textureLocation;

        CopyFilter(int target) {
            this.target = target;
            // An external OES texture needs the extension directive and a samplerExternalOES
            // sampler; a 2D texture uses sampler2D.
            boolean external = target == GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
            // The vertex shader passes positions through unchanged, so the transform matrix handed
            // to onDraw is not used.
            program = GlUtil.createProgram("attribute vec4 aPosition;\nattribute vec2 aTextureCoord;\n"
                            + "varying vec2 vTextureCoord;\n"
                            + "void main() {\n    gl_Position = aPosition;\n    vTextureCoord = aTextureCoord;\n}",
                    (external ? "#extension GL_OES_EGL_image_external : require\n" : "")
                            + "precision mediump float;\nvarying vec2 vTextureCoord;\n"
                            + (external ? "uniform samplerExternalOES sTexture;\n" : "uniform sampler2D sTexture;\n")
                            + "void main() {\n    gl_FragColor = texture2D(sTexture, vTextureCoord);\n}");
            positionLocation = GLES20.glGetAttribLocation(program, "aPosition");
            texCoordLocation = GLES20.glGetAttribLocation(program, "aTextureCoord");
            textureLocation = GLES20.glGetUniformLocation(program, "sTexture");
        }

        @Override
        public void onDraw(float[] transformMatrix, FloatBuffer vertexBuffer, int coordsPerVertex, int vertexStride,
                int vertexCount, int vertexType, FloatBuffer textureBuffer, int textureId, int textureStride) {
            GLES20.glUseProgram(program);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(target, textureId);
            // The sampler reads texture unit 0, where the texture was just bound.
            GLES20.glUniform1i(textureLocation, 0);
            GLES20.glEnableVertexAttribArray(positionLocation);
            GLES20.glVertexAttribPointer(positionLocation, coordsPerVertex, vertexType, false, vertexStride, vertexBuffer);
            GLES20.glEnableVertexAttribArray(texCoordLocation);
            GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, textureStride, textureBuffer);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
            // Attributes, texture and program are unbound after the draw, so later GL work starts
            // with none of them bound.
            GLES20.glDisableVertexAttribArray(positionLocation);
            GLES20.glDisableVertexAttribArray(texCoordLocation);
            GLES20.glBindTexture(target, 0);
            GLES20.glUseProgram(0);
        }

        @Override
        public void releaseProgram() {
            GLES20.glDeleteProgram(program);
        }

        @Override
        public void setTextureSize(int width, int height) {
        }

        @Override
        public int getTextureTarget() {
            return target;
        }
    }
}
