/*
 * Beautifies skin with a raw-resource shader driven by smoothing, tone, brightness and pinkness
 * values kept in fields. onInit looks up the step-offset location and pushes every stored value.
 * Each setter stores its value and uploads again, with smoothing and tone packed together into one
 * vec4.
 */
package com.evdedex.tracker.effect;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.evdedex.filter.R;
import com.evdedex.filter.filter.base.gpuimage.GPUImageFilter;
import com.evdedex.filter.utils.OpenGlUtils;

public class NewBeautySkinFilter extends GPUImageFilter {

    private int singleStepOffsetLocation;
    private float smoothStrength = 0.5f;
    private float brightness = 0.5f;
    private float toneStrength = 0.5f;
    private float pinkness = 0.2f;


    public NewBeautySkinFilter() {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                OpenGlUtils.readShaderFromRawResource(R.raw.newbeauty));
    }

    @Override
    protected void onInit() {
        super.onInit();
        singleStepOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "singleStepOffset");
        updateParams(smoothStrength, toneStrength);
        setBrightness(brightness);
        setPinkness(pinkness);
    }

    @Override
    public void onInputSizeChanged(final int width, final int height) {
        super.onInputSizeChanged(width, height);
        // The step offset is two texels per axis; for a 1080x1920 input it is about (0.00185,
        // 0.00104).
        PointF point = new PointF(2f / width, 2f / height);
        setPoint(singleStepOffsetLocation, point);
    }

    /**
     * Packs smoothing and tone into params; smooth 0.5 and tone 0.5 give (0.7, 0.85, 0.15, 0.15).
     * The location is looked up on every call, so the program must already exist.
     */
    public void updateParams(float smooth, float tone) {
        float[] values = new float[4];
        values[0] = 1f - 0.6f * smooth;
        values[1] = 1f - 0.3f * smooth;
        values[2] = tone * 0.3f;
        values[3] = tone * 0.3f;
        setFloatVec4(GLES20.glGetUniformLocation(getProgram(), "params"), values);
    }

    /**
     * 粉红
     */
    public void setPinkness(float pinkness) {
        this.pinkness = pinkness;
        int pinknessLoc = GLES20.glGetUniformLocation(getProgram(), "pinkness");
        setFloat(pinknessLoc, pinkness);
    }

    /**
     * 色调强度
     */
    public void setToneStrength(float toneStrength) {
        this.toneStrength = toneStrength;
        updateParams(smoothStrength, toneStrength);
    }

    /**
     * 磨皮级别
     */
    public void setSmoothStrength(float smoothStrength) {
        this.smoothStrength = smoothStrength;
        updateParams(smoothStrength, toneStrength);
    }

    /**
     * 美白度
     */
    public void setBrightness(float brightness) {
        this.brightness = brightness;
        int brightLoc = GLES20.glGetUniformLocation(getProgram(), "brightness");
        // Brightness is centered and scaled to the range -0.3 to 0.3: 0.5 sends 0, 1 sends 0.3,
        // and 0 sends -0.3.
        setFloat(brightLoc, (brightness + (-0.5f)) * 0.6f);
    }

    @Override
    public String toString() {
        return "NewBeautySkinFilter";
    }
}
