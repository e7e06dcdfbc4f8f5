/*
 * Smooths skin by running a fragment shader loaded from a raw resource over each frame, with a
 * pass-through vertex shader. Two uniforms are fed to it: a strength level kept in a field, and a
 * per-axis step offset recomputed whenever the input size changes.
 */
package com.evdedex.tracker.effect;

import android.opengl.GLES20;

import com.evdedex.filter.R;
import com.evdedex.filter.filter.base.gpuimage.GPUImageFilter;
import com.evdedex.filter.utils.OpenGlUtils;

public class BeautySkinFilter extends GPUImageFilter {

    private int levelLocation;
    private int singleStepOffsetLocation;
    private float level = 1;


    public BeautySkinFilter() {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                OpenGlUtils.readShaderFromRawResource(R.raw.beautyskin));
    }

    @Override
    protected void onInit() {
        super.onInit();
        levelLocation = GLES20.glGetUniformLocation(getProgram(), "level");
        singleStepOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "singleStepOffset");
        // Re-sends the stored level now that its uniform location has been looked up.
        setLevel(level);
    }

    @Override
    public void onInputSizeChanged(final int width, final int height) {
        super.onInputSizeChanged(width, height);
        updateTexelSize(width, height);
    }

    public void setLevel(float level) {
        this.level = level;
        setFloat(levelLocation, level);
    }

    /**
     * The step is two texels per axis in normalized coordinates; for a 720x1280 input it is 2/720
     * ≈ 0.00278 and 2/1280 ≈ 0.00156.
     */
    private void updateTexelSize(float texelWidth, float texelHeight) {
        float[] values = new float[2];
        values[0] = 2 / texelWidth;
        values[1] = 2 / texelHeight;
        setFloatVec2(singleStepOffsetLocation, values);
    }

    @Override
    public String toString() {
        return "BeautySkinFilter";
    }
}
