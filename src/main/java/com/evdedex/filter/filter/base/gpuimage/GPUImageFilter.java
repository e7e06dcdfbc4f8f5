/*
 * Compiles its shader pair in init. On each onDrawFrame it binds the program, applies queued
 * uniform updates, and draws a four-vertex triangle strip with the input texture on unit 0. It
 * calls onDrawArraysPre and onDrawArraysAfter around the draw so subclasses can bind extra
 * textures or uniforms. init must run on the GL thread before drawing, and destroy deletes the
 * program and clears the initialized flag.
 */
package com.evdedex.filter.filter.base.gpuimage;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.evdedex.filter.utils.OpenGlUtils;

import java.nio.FloatBuffer;
import java.util.LinkedList;

/**
 * One OpenGL ES 2 shader pass: draws an input texture with a vertex and a fragment shader. Uniform
 * changes are queued and applied on the drawing thread before the next draw.
 */
public class GPUImageFilter {
    public static final String NO_FILTER_VERTEX_SHADER = "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}";
    public static final String NO_FILTER_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main()\n{\n    gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}";

    /**
     * Shared between the thread that calls the setters and the drawing thread; every access locks
     * on the list itself.
     */
    private final LinkedList<Runnable> mRunOnDraw = new LinkedList<>();
    private final String mVertexShader;
    private final String mFragmentShader;
    protected int mGLProgId;
    protected int mGLAttribPosition;
    protected int mGLUniformTexture;
    protected int mGLAttribTextureCoordinate;
    protected int mIntputWidth;
    protected int mIntputHeight;
    protected int mOutputWidth;
    protected int mOutputHeight;
    /**
     * Set after onInit completes and cleared by destroy; onDrawFrame draws nothing while it is
     * false.
     */
    protected boolean mIsInitialized;

    public GPUImageFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        mVertexShader = vertexShader;
        mFragmentShader = fragmentShader;
    }

    public void init() {
        onInit();
        // The flag is raised between the two hooks, so onInitialized already sees the filter as
        // initialized.
        mIsInitialized = true;
        onInitialized();
    }

    protected void onInit() {
        mGLProgId = OpenGlUtils.loadProgram(mVertexShader, mFragmentShader);
        mGLAttribPosition = GLES20.glGetAttribLocation(mGLProgId, "position");
        mGLUniformTexture = GLES20.glGetUniformLocation(mGLProgId, "inputImageTexture");
        mGLAttribTextureCoordinate = GLES20.glGetAttribLocation(mGLProgId, "inputTextureCoordinate");
    }

    protected void onInitialized() {
    }

    public final void destroy() {
        mIsInitialized = false;
        GLES20.glDeleteProgram(mGLProgId);
        onDestroy();
    }

    protected void onDestroy() {
    }

    public void onInputSizeChanged(int width, int height) {
        mIntputWidth = width;
        mIntputHeight = height;
    }

    public void onDisplaySizeChanged(int width, int height) {
        mOutputWidth = width;
        mOutputHeight = height;
    }

    public boolean isInitialized() {
        return mIsInitialized;
    }

    /**
     * Draws the texture with this filter's program.
     *
     * @return {@link OpenGlUtils#ON_DRAWN}, or {@link OpenGlUtils#NOT_INIT} before {@link #init()}
     */
    public int onDrawFrame(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
        // The program is made current before the queued tasks run because glUniform calls apply to
        // the current program.
        GLES20.glUseProgram(mGLProgId);
        runPendingOnDrawTasks();
        if (!mIsInitialized) {
            return OpenGlUtils.NOT_INIT;
        }
        // glVertexAttribPointer reads from the buffer's current position, so it is rewound. Each
        // buffer needs at least 8 floats: two per vertex for four vertices.
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(mGLAttribPosition, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribPosition);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(mGLAttribTextureCoordinate, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(mGLAttribTextureCoordinate);
        // With NO_TEXTURE nothing is bound, and the shader samples whatever is already on unit 0.
        if (textureId != OpenGlUtils.NO_TEXTURE) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(mGLUniformTexture, 0);
        }
        onDrawArraysPre();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(mGLAttribPosition);
        GLES20.glDisableVertexAttribArray(mGLAttribTextureCoordinate);
        onDrawArraysAfter();
        // Acts on the active texture unit, so a hook that switches units must switch back to unit
        // 0 for this to release the input texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return OpenGlUtils.ON_DRAWN;
    }

    protected void onDrawArraysPre() {
    }

    protected void onDrawArraysAfter() {
    }

    public int getProgram() {
        return mGLProgId;
    }

    /** Width over height of the input frame. */
    protected float getAspectRatio() {
        // Float division: 1280 x 720 gives about 1.78, and a zero height gives infinity or NaN
        // rather than an exception.
        return ((float) mIntputWidth) / mIntputHeight;
    }

    protected void runPendingOnDrawTasks() {
        synchronized (mRunOnDraw) {
            // Tasks run in the order queued; the lock is held throughout, so setters on other
            // threads wait until the queue is drained.
            while (!mRunOnDraw.isEmpty()) {
                mRunOnDraw.removeFirst().run();
            }
        }
    }

    protected void runOnDraw(Runnable runnable) {
        synchronized (mRunOnDraw) {
            mRunOnDraw.addLast(runnable);
        }
    }

    protected void setFloat(final int location, final float floatValue) {
        runOnDraw(() -> GLES20.glUniform1f(location, floatValue));
    }

    protected void setFloatVec2(final int location, final float[] arrayValue) {
        // FloatBuffer.wrap does not copy, so the array's values at draw time are the ones sent.
        runOnDraw(() -> GLES20.glUniform2fv(location, 1, FloatBuffer.wrap(arrayValue)));
    }

    protected void setFloatVec4(final int location, final float[] arrayValue) {
        runOnDraw(() -> GLES20.glUniform4fv(location, 1, FloatBuffer.wrap(arrayValue)));
    }

    protected void setPoint(final int location, final PointF point) {
        // point.x and point.y are read when the task runs, not when it is queued.
        runOnDraw(() -> GLES20.glUniform2fv(location, 1, new float[]{point.x, point.y}, 0));
    }
}
