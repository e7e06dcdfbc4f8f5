/*
 * Draws every landmark of every tracked face as a green 5-pixel point over the frame the parent
 * filter produced. onInit compiles a separate point program before the parent init. onDrawFrame
 * runs the parent draw first, then switches to that program. Each landmark is mapped with
 * Graphics.translatScreenPoint using the input size and drawn with its own draw call.
 */
package com.evdedex.tracker.effect;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.evdedex.filter.utils.OpenGlUtils;
import com.evdedex.tracker.bean.AGTrackResult;
import com.evdedex.tracker.bean.result_68_t;
import com.evdedex.tracker.gles.Graphics;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class LandmarkPointFilter extends FaceTrackFilter {
    private static final String TAG = "com.evdedex.tracker.a.l";
    /**
     * This field is static, so one program id is shared by all instances of this class.
     */
    private static int programId;
    protected int positionHandle;
    protected int colorHandle;

    private void setPositionEnabled(boolean enable) {
        if (enable) {
            GLES20.glEnableVertexAttribArray(positionHandle);
        } else {
            GLES20.glDisableVertexAttribArray(positionHandle);
        }
    }

    private FloatBuffer toFloatBuffer(PointF point) {
        float[] data = new float[]{point.x, point.y};
        // A direct buffer in native byte order, 4 bytes per float, is what glVertexAttribPointer
        // needs for a client-side array. After the put, the position is left at 2.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(data.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
        floatBuffer.put(data);
        return floatBuffer;
    }

    private void initProgram() {
        programId = OpenGlUtils.loadProgram("attribute vec4 a_Position;\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = a_Position;\n" +
                "    gl_PointSize = 5.0;\n" +
                "}", "precision mediump float;\n" +
                "\n" +
                "uniform vec4 u_Color;\n" +
                "\n" +
                "void main()\n" +
                "{\n" +
                "    gl_FragColor = u_Color;\n" +
                "}");
        colorHandle = GLES20.glGetUniformLocation(programId, "u_Color");
        positionHandle = GLES20.glGetAttribLocation(programId, "a_Position");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteProgram(programId);
    }

    @Override
    public int onDrawFrame(int textureId, FloatBuffer gLCubeBuffer, FloatBuffer gLTextureBuffer) {
        int result1 = super.onDrawFrame(textureId, gLCubeBuffer, gLTextureBuffer);

        // This runs after the parent draw, so the points land on top of the filtered frame.
        drawFaces(faceTrackResult, mIntputWidth, mIntputHeight);

        return result1;
    }

    @Override
    protected void onInit() {
        initProgram();
        super.onInit();
    }

    private void drawFaces(AGTrackResult result, int width, int height) {
        GLES20.glUseProgram(programId);
        for (result_68_t result_68 : result.getFaceTrackArrs()) {
            drawPoints(result_68.getPointsArray(), width, height);
        }
    }

    private void drawPoints(PointF[] points, int width, int height) {
        for (PointF pointF : points) {
            PointF screenPoint = Graphics.translatScreenPoint(pointF, width, height);
            this.drawPoint(screenPoint);
        }

    }

    private void drawPoint(PointF pointF) {
        FloatBuffer data = toFloatBuffer(pointF);
        // Rewinds to the first float; otherwise GL would start reading at the position
        // toFloatBuffer left at the end.
        data.position(0);

        // 5126 is GL_FLOAT, giving two tightly packed floats per vertex; the colour is opaque
        // green.
        GLES20.glVertexAttribPointer(positionHandle, 2, 5126, false, 0, data);
        GLES20.glUniform4f(colorHandle, 0.0F, 1.0F, 0.0F, 1.0F);
        setPositionEnabled(true);
        // Mode 0 is GL_POINTS with a single vertex. The attribute is enabled only around this
        // call, so its enabled state does not carry into later draws.
        GLES20.glDrawArrays(0, 0, 1);
        setPositionEnabled(false);
    }
}
