/*
 * Applies a pinch warp from a raw-resource shader through the SingleShaderFilter path. On every
 * draw, uploadMvpMatrix re-sends the aspect ratio and the stored scale after the parent's
 * uniforms.
 */
package com.evdedex.tracker.effect;

import android.opengl.GLES20;
import android.util.Log;

import com.evdedex.filter.R;
import com.evdedex.filter.utils.OpenGlUtils;

import java.nio.FloatBuffer;

/**
 * 瘦脸
 */
public class HalfPinchFilter extends SingleShaderFilter {

    private int thinParamLocation;
    private int aspectRatioLocation;
    /**
     * Kept in a field so the value survives between frames; it is sent as the thinparam uniform on
     * each draw.
     */
    private float scale = 0.99f;

    public HalfPinchFilter() {
        super(OpenGlUtils.readShaderFromRawResource(R.raw.halfpinch));
    }

    public void setScale(float scale) {
        Log.d("AAA", "setScale" + scale);
        this.scale = scale;
        setFloat(thinParamLocation, scale);
    }

    private void setAspectRatio(float aspectRatio) {
        setFloat(aspectRatioLocation, aspectRatio);
    }

    @Override
    protected void uploadMvpMatrix(float[] mvpMatrix, FloatBuffer vtxVbo, int vtxVboStride, int vtxVboOffset, FloatBuffer texArr, int texVboStride) {
        super.uploadMvpMatrix(mvpMatrix, vtxVbo, vtxVboStride, vtxVboOffset, texArr, texVboStride);
        setAspectRatio(getAspectRatio());
        setScale(scale);
    }

    @Override
    protected void initLocations() {
        super.initLocations();
        thinParamLocation = GLES20.glGetUniformLocation(mGLProgId, "thinparam");
        aspectRatioLocation = GLES20.glGetUniformLocation(mGLProgId, "aspectRatio");
    }

}
