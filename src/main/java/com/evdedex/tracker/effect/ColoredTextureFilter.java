/*
 * Draws a textured quad with its own small shader program, multiplying each texture sample by a
 * uniform color. onInit builds this program before the parent initializes. draw binds the program,
 * enables its attributes, sets blending, issues an indexed triangle strip, and then disables the
 * attributes and blending so that later passes are unaffected.
 */
package com.evdedex.tracker.effect;

import android.opengl.GLES20;

import com.evdedex.filter.filter.base.gpuimage.GPUImageFilter;
import com.evdedex.filter.utils.OpenGlUtils;
import com.evdedex.tracker.gles.Graphics;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

/**
 * 该类实现了贴纸效果
 */
public class ColoredTextureFilter extends GPUImageFilter {

    /**
     * Separate from the parent's program, and deleted in onDestroy.
     */
    private int program;

    private int positionLocation;

    private int uvLocation;

    private int textureLocation;

    private int colorLocation;

    private void initProgram() {
        String vertex = "attribute vec4 a_Position;"
                + "attribute vec2 a_UV;" + "varying vec2 v_UV;"
                + "void main(){"
                + "\tgl_Position = a_Position;" + "\tv_UV = a_UV;"
                + "}";
        String fragment = "precision mediump float;"
                + "varying vec2 v_UV;"
                + "uniform sampler2D u_Texture;"
                + "uniform vec4 u_Color;"
                + "void main(){" + "\tgl_FragColor = texture2D(u_Texture,v_UV) * u_Color;"
                + "}";
        program = OpenGlUtils.loadProgram(vertex, fragment);
        positionLocation = GLES20.glGetAttribLocation(program, "a_Position");
        uvLocation = GLES20.glGetAttribLocation(program, "a_UV");
        textureLocation = GLES20.glGetUniformLocation(program, "u_Textuer");
        colorLocation = GLES20.glGetUniformLocation(program, "u_Color");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteProgram(program);
    }

    @Override
    protected void onInit() {
        // The extra program and its locations are set up before the parent's own initialization.
        initProgram();
        super.onInit();
    }

    private void setAttribArrays(boolean enable) {

        if (enable) {
            GLES20.glEnableVertexAttribArray(positionLocation);
            GLES20.glEnableVertexAttribArray(uvLocation);
        } else {
            GLES20.glDisableVertexAttribArray(positionLocation);
            GLES20.glDisableVertexAttribArray(uvLocation);
        }
    }

    /**
     * Expects vertexs as xyz triples and texs as uv pairs, both addressed through index.
     * index.length sets how many vertices the strip draws, so four indices give two triangles. The
     * buffers are built from the arrays on every call.
     */
    public void draw(float[] vertexs, float texs[], byte index[],
                     Graphics.ColorData data, int texture, Graphics.BlendMode blendMode) {

        GLES20.glUseProgram(program);

        setAttribArrays(true);

        // Culling is off, so a mirrored quad, whose winding flips, still draws.
        GLES20.glDisable(GLES20.GL_CULL_FACE);

        FloatBuffer texBuffer = Graphics.makeFloatBuffer(texs);
        ByteBuffer byteBuffer = Graphics.makeByteBuffer(index);
        FloatBuffer vexBuffer = Graphics.makeFloatBuffer(vertexs);

        Graphics.setBlend(blendMode);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Bind the given texture to texture unit 0
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        // Tell the texture uniform sampler to use this texture in the shader by binding to texture unit 0.
        GLES20.glUniform1i(textureLocation, 0);

        GLES20.glVertexAttribPointer(uvLocation, 2, GLES20.GL_FLOAT, false,
                0, texBuffer);

        // The color multiplies the sample per channel, so an alpha below 1 fades the whole image.
        GLES20.glUniform4f(colorLocation, data.getR(), data.getG(), data.getB(), data.getA());

        GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 0, vexBuffer);
        GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP, index.length, GLES20.GL_UNSIGNED_BYTE, byteBuffer);
        setAttribArrays(false);
        // Blending is switched off after each draw, whatever mode was set.
        GLES20.glDisable(GLES20.GL_BLEND);
    }
}
