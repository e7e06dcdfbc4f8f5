/*
 * Chains the child filters into one pass. init, destroy and size changes are forwarded to every
 * child, and onInputSizeChanged also rebuilds one RGBA frame buffer and texture per child at the
 * input size. onDrawFrame feeds each child the texture made by the last child that drew, and keeps
 * the final texture for getOutputTextureId. setTrackResult and findFilter reach into the children
 * by type. Frame buffers exist only after the first onInputSizeChanged; before that, children draw
 * with the default frame buffer bound and the input texture is passed through as the output.
 */
package com.evdedex.filter.filter.base;

import android.opengl.GLES20;

import com.evdedex.filter.filter.base.gpuimage.GPUImageFilter;
import com.evdedex.filter.utils.OpenGlUtils;
import com.evdedex.tracker.bean.AGTrackResult;
import com.evdedex.tracker.effect.FaceTrackFilter;

import java.nio.FloatBuffer;
import java.util.List;

/**
 * Runs filters one after another: each one draws into a frame buffer whose texture is the input of
 * the next. The texture of the last frame buffer drawn is the output. Filters that follow faces are
 * passed over while their frame has no tracked face.
 */
public class FilterGroup extends GPUImageFilter {

    /**
     * Drawn in list order; index i of both frame buffer arrays belongs to filter i.
     */
    private final List<GPUImageFilter> mFilters;
    private int[] mFrameBuffers;
    private int[] mFrameBufferTextures;
    private int mOutputTextureId = OpenGlUtils.NO_TEXTURE;

    public FilterGroup(List<GPUImageFilter> filters) {
        mFilters = filters;
    }

    @Override
    protected void onInit() {
        for (GPUImageFilter filter : mFilters) {
            filter.init();
        }
    }

    @Override
    protected void onDestroy() {
        destroyFrameBuffers();
        for (GPUImageFilter filter : mFilters) {
            filter.destroy();
        }
    }

    @Override
    public void onInputSizeChanged(int width, int height) {
        super.onInputSizeChanged(width, height);
        for (GPUImageFilter filter : mFilters) {
            filter.onInputSizeChanged(width, height);
        }
        // Old buffers are freed before new ones are made, so repeated size changes do not leak;
        // the arrays are sized to the filter count at this moment.
        destroyFrameBuffers();
        int size = mFilters.size();
        mFrameBuffers = new int[size];
        mFrameBufferTextures = new int[size];
        for (int i = 0; i < size; i++) {
            GLES20.glGenFramebuffers(1, mFrameBuffers, i);
            GLES20.glGenTextures(1, mFrameBufferTextures, i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mFrameBufferTextures[i]);
            // Null data allocates width x height storage without filling it; each child overwrites
            // it when it draws.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[i]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, mFrameBufferTextures[i], 0);
            // Unbinding leaves the default frame buffer current once setup ends.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
    }

    @Override
    public void onDisplaySizeChanged(int width, int height) {
        super.onDisplaySizeChanged(width, height);
        for (GPUImageFilter filter : mFilters) {
            filter.onDisplaySizeChanged(width, height);
        }
    }

    /** Draws every filter in turn; the result is then at {@link #getOutputTextureId()}. */
    @Override
    public int onDrawFrame(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        runPendingOnDrawTasks();
        if (!mIsInitialized) {
            return OpenGlUtils.NOT_INIT;
        }
        // texture always holds the latest output. Example: with A, B and C where B follows faces
        // and has lost its face, A draws into buffer 0, B is skipped, C reads buffer 0's texture
        // and draws into buffer 2, whose texture becomes the output.
        int texture = textureId;
        for (int i = 0; i < mFilters.size(); i++) {
            GPUImageFilter filter = mFilters.get(i);
            // a filter that follows faces has nothing to draw while no face is tracked
            if (filter instanceof FaceTrackFilter && ((FaceTrackFilter) filter).isFaceLost()) {
                continue;
            }
            if (mFrameBuffers != null) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffers[i]);
                // The viewport is left at the input size after the loop.
                GLES20.glViewport(0, 0, mIntputWidth, mIntputHeight);
            }
            int result = filter.onDrawFrame(texture, cubeBuffer, textureBuffer);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            // A child that returned NOT_INIT wrote nothing, so its buffer is not used as the next
            // input.
            if (result == OpenGlUtils.ON_DRAWN && mFrameBufferTextures != null) {
                texture = mFrameBufferTextures[i];
            }
        }
        mOutputTextureId = texture;
        return OpenGlUtils.ON_DRAWN;
    }

    public int getOutputTextureId() {
        return mOutputTextureId;
    }

    /** Hands the face tracking result of the frame to the filters that follow faces. */
    public void setTrackResult(AGTrackResult result) {
        for (GPUImageFilter filter : mFilters) {
            if (filter instanceof FaceTrackFilter) {
                ((FaceTrackFilter) filter).setTrackResult(result);
            }
        }
    }

    /** The first filter of the given class, or null. */
    public GPUImageFilter findFilter(Class<? extends GPUImageFilter> type) {
        for (GPUImageFilter filter : mFilters) {
            if (type.isInstance(filter)) {
                return filter;
            }
        }
        return null;
    }

    private void destroyFrameBuffers() {
        // Both arrays are set and cleared together, so checking one is enough.
        if (mFrameBufferTextures != null) {
            GLES20.glDeleteTextures(mFrameBufferTextures.length, mFrameBufferTextures, 0);
            GLES20.glDeleteFramebuffers(mFrameBuffers.length, mFrameBuffers, 0);
            mFrameBufferTextures = null;
            mFrameBuffers = null;
        }
    }
}
