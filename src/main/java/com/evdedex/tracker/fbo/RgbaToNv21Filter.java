/*
 * Converts an RGBA texture into NV21 bytes on the GPU and reads them back. The shader writes a
 * viewport of ceil(width/4) columns by height + ceil(height/2) rows, packing four output bytes
 * into each RGBA pixel. The lower rows hold luma and the upper rows interleaved chroma; since
 * glReadPixels returns the bottom row first, the bytes come out as the luma plane followed by the
 * chroma plane. initProgram fixes sizes and shader constants, onDraw swaps the viewport, draws and
 * reads back through PixelReader, and getBytes returns the bytes. Nearly all state is static, so
 * every instance shares the sizes and program of the last one built.
 */
package com.evdedex.tracker.fbo;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import com.evdedex.tracker.common.Config;
import com.evdedex.tracker.gles.filter.IFilter;
import com.evdedex.tracker.utils.GlUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

/**
 * RGBA纹理转换为NV21数据
 */
public class RgbaToNv21Filter implements IFilter{
    private static int width;
    private static int height;

    /**
     * Derived in initProgram: packedWidth output pixels per row, chromaHeight chroma rows, and
     * totalHeight rows in all. threshold, scale0, scale1 and xDelta0 are the shader's
     * texture-space constants.
     */
    private static int packedWidth;
    private static int totalHeight;
    private static float threshold;
    private static int chromaHeight;
    private static float scale0;
    private static float scale1;
    private static float xDelta0;

    /**
     * Full-viewport quad drawn as a triangle strip, with texture coordinate 0 at the bottom-left,
     * so st.y grows upward from the viewport's bottom row.
     */
    private static final float[] QUAD_COORDS = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f
    };

    private static final float[] TEX_COORDS = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f
    };

    /**
     * Built once at class load and shared; the stride is 8 bytes, two floats per vertex.
     */
    private static final FloatBuffer quadBuffer = createFloatBuffer(QUAD_COORDS);
    private static final FloatBuffer texCoordBuffer = createFloatBuffer(TEX_COORDS);
    private static int thresholdHandle;
    private static int positionHandle;
    private static int texCoordHandle;
    private static int scale0Handle;
    private static int scale1Handle;
    private static int xDelta0Handle;
    private static int type420Handle;
    private static int programId;
    /**
     * viewportBuffer is a heap IntBuffer, so array() gives its backing array for restoring the
     * viewport.
     */
    private static IntBuffer viewportBuffer;
    private static int[] viewportArray;
    /**
     * Per-instance readback target for the packed frame.
     */
    PixelReader rgbaReader=new PixelReader();


    public RgbaToNv21Filter(Context context,int previewWidth,int previewHeight) {
        initProgram(previewWidth,previewHeight);
    }

    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n"
                    + "attribute vec4 aTextureCoord;\n"
                    + "varying vec2 st;\n"
                    + "void main() {\n"
                    + "    gl_Position = aPosition;\n"
                    + "    st = aTextureCoord.xy;\n"
                    + "}\n";

    /**
     * Rows below h_threshold write luma: four adjacent source pixels, x_delta0 apart and centred
     * on st, each give one channel through the 0.299/0.587/0.114 weights. Rows above it write
     * chroma from two points two pixels apart, each point giving one pair of channels; base 0.5
     * centres the signed colour differences. With type420 = 0, m0 holds the red-difference weights
     * and m1 the blue-difference ones, so each pair is written V then U.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "uniform float h_threshold;\n"
                    + "uniform float h_scale0;\n"
                    + "uniform float x_delta0;\n"
                    + "uniform float h_scale1;\n"
                    + "uniform float type420;\n"
                    + "uniform sampler2D tex;\n"
                    + "varying vec2 st;\n"
                    + "void main(){\n"
                    + "vec2 st0,st1,st2,st3;\n"
                    + "vec4 m0,m1;\n"
                    + "float base;\n"
                    + "if(st.y<h_threshold){\n"
                    + "st0=st*vec2(1.0,h_scale0)+vec2((-1.5)*x_delta0,0.0);\n"
                    + "st1=st0+vec2(x_delta0,0.0);\n"
                    + "st2=st0+vec2(x_delta0*2.0,0.0);\n"
                    + "st3=st0+vec2(x_delta0*3.0,0.0);\n"
                    + "m0=vec4(0.299,0.587,0.114,0.0);\n"
                    + "m1=vec4(0.299,0.587,0.114,0.0);\n"
                    + "base=0.0;\n"
                    + "}else{\n"
                    + "st0=vec2(st.x,st.y-h_threshold)*vec2(1.0,h_scale1)+vec2((-1.0)*x_delta0,0.0);\n"
                    + "st1=st0;\n"
                    + "st2=st0+vec2(x_delta0*2.0,0.0);\n"
                    + "st3=st2;\n"
                    + "if(type420==0.0){\n"
                    + "m0=vec4(0.499,-0.418,-0.0813,0.0);\n"
                    + "m1=vec4(-0.169,-0.331,0.499,0.0);\n"
                    + "}else{\n"
                    + "m0=vec4(-0.169,-0.331,0.499,0.0);\n"
                    + "m1=vec4(0.499,-0.418,-0.0813,0.0);\n"
                    + "}\n"
                    + "base=0.5;\n"
                    + "}\n"
                    + "gl_FragColor=vec4(\n"
                    + "dot(texture2D(tex,st0),m0)+base,\n"
                    + "dot(texture2D(tex,st1),m1)+base,\n"
                    + "dot(texture2D(tex,st2),m0)+base,\n"
                    + "dot(texture2D(tex,st3),m1)+base);\n"
                    + "}\n";

    /**
     * Sets the static sizes and constants for a preview size and builds the program. It needs a
     * current GL context and throws if any attribute or uniform location is missing. For 640x480:
     * packedWidth = 643>>2 = 160, chromaHeight = 481>>1 = 240 and totalHeight = 720. The readback
     * is then 160*720*4 = 460800 bytes, exactly 640*480*3/2.
     */
    private static void initProgram(int previewWidth, int previewHeight) {
       checkGlError("start egl-error");
       logMessage("rgbaToNV21 init", false);

       width=previewWidth;
       height=previewHeight;

       // Both shifts round up: a width of 642 needs 161 columns, and an odd height of 481 gets 241
       // chroma rows.
       packedWidth = (width + 3) >> 2;
       chromaHeight = (height + 1) >> 1;
       totalHeight=(height+chromaHeight);

       checkGlError("rgbaToNV21Init");
       programId = GlUtil.createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
       positionHandle = GLES20.glGetAttribLocation(programId, "aPosition");
       checkLocation(positionHandle, "aPosition");
       texCoordHandle = GLES20.glGetAttribLocation(programId, "aTextureCoord");
       checkLocation(texCoordHandle, "aTextureCoord");

       // threshold is the luma share of the viewport height, and scale0 and scale1 stretch each
       // share back to 0..1 in source space. For 640x480: threshold = 480/720 = 0.667, scale0 =
       // 1.5, scale1 = 720/240 = 3 and xDelta0 = 1/640.
       threshold=(1.0f*height)/(height+chromaHeight);
       scale0=1f/threshold;
       // Luma trace for 640 wide: output column i has st.x = (i+0.5)/160, which is source x 4i+2.
       // Subtracting 1.5 pixels gives 4i+0.5, the centre of pixel 4i, and st1 to st3 hit pixels
       // 4i+1 to 4i+3. Output row j below 480 maps to st0.y = (j+0.5)/480, the centre of source
       // row j.
       xDelta0=1.0f/width;
       // Chroma trace for 640x480: output row 480+k maps to st0.y = (k+0.5)/240 = (2k+1)/480, the
       // line between source rows 2k and 2k+1. Horizontally, st0 and st2 sit at x 4i+1 and 4i+3,
       // between the pixel pairs.
       scale1=1f/((chromaHeight*1.0f)/(height+chromaHeight));

       thresholdHandle = GLES20.glGetUniformLocation(programId, "h_threshold");
       checkLocation(thresholdHandle, "h_threadholdHandle");
       scale0Handle = GLES20.glGetUniformLocation(programId, "h_scale0");
       checkLocation(scale0Handle, "h_scale0");
       xDelta0Handle = GLES20.glGetUniformLocation(programId, "x_delta0");
       checkLocation(xDelta0Handle, "x_delta0");
       scale1Handle = GLES20.glGetUniformLocation(programId, "h_scale1");
       checkLocation(scale1Handle, "h_scale1");
       type420Handle = GLES20.glGetUniformLocation(programId, "type420");
       checkLocation(type420Handle, "type420");

       viewportBuffer = IntBuffer.allocate(4);
   }

    /**
     * Uses only textureId, which must be a GL_TEXTURE_2D texture; the other arguments are ignored.
     * It draws into the packedWidth x totalHeight corner at the origin of whatever framebuffer is
     * bound, then reads that same area back.
     */
    @Override
    public void onDraw(float[] transformMatrix, FloatBuffer vertexBuffer, int coordsPerVertex, int vertexStride, int vertexCount, int vertexType, FloatBuffer textureBuffer, int textureId, int textureStride) {
        // Preserve the current viewport.
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewportBuffer);
        // Change the viewport to the pack area.
        GLES20.glViewport(0, 0, packedWidth,totalHeight);
        drawQuad(textureId);
        viewportArray = viewportBuffer.array();
        // Reads exactly the packed area, packedWidth x totalHeight RGBA pixels, from the origin.
        rgbaReader.readPixels(packedWidth,totalHeight);
        // Restore the original viewport.
        GLES20.glViewport(viewportArray[0], viewportArray[1], viewportArray[2], viewportArray[3]);
    }

    @Override
    public void releaseProgram() {
        GLES20.glDeleteProgram(programId);
        programId = -1;
    }

    /**
     * Empty because sizes are fixed by the constructor; a later size change does not reach the
     * shader constants or the readback size.
     */
    @Override
    public void setTextureSize(int width, int height) {

    }

    /**
     * Binds the texture on unit 0, which is where tex samples because that uniform is never set
     * and GL starts it at 0. It then uploads the constants and draws the four-vertex strip.
     */
    private static void drawQuad(int textureId) {
        FloatBuffer quadBuffer = RgbaToNv21Filter.quadBuffer;
        int quadVertexCount = QUAD_COORDS.length / 2;
        FloatBuffer quadTextureBuffer = texCoordBuffer;
        checkGlError("draw start");

        GLES20.glUseProgram(programId);
        checkGlError("glUseProgram");

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);

        GLES20.glUniform1f(thresholdHandle, threshold);
        GLES20.glUniform1f(scale0Handle, scale0);
        GLES20.glUniform1f(scale1Handle, scale1);
        GLES20.glUniform1f(xDelta0Handle, xDelta0);
        // type420 为 I420 时为0，nv21时为1，其它未定义。
        GLES20.glUniform1f(type420Handle, 0);
        checkGlError("yuv params");

        GLES20.glEnableVertexAttribArray(positionHandle);
        checkGlError("glEnableVertexAttribArray");
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, quadBuffer);
        checkGlError("glVertexAttribPointer");
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        checkGlError("glEnableVertexAttribArray");
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 8, quadTextureBuffer);
        checkGlError("glVertexAttribPointer");
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, quadVertexCount);
        checkGlError("glDrawArrays drawRgbaToNV21");
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
    }

    /**
     * Only logs the error; drawing carries on.
     */
    private static void checkGlError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            String msg = op + ": glError 0x" + Integer.toHexString(error);
            logMessage(msg, true);
        }
    }

    /**
     * A negative location means the name is not an active attribute or uniform in the linked
     * program, and construction fails.
     */
    private static void checkLocation(int location, String label) {
        if (location < 0) {
            throw new RuntimeException("Unable to locate '" + label + "' in program");
        }
    }

    /**
     * Errors always log; other messages log only when Config.isDebug is set.
     */
    private static void logMessage(String msg, boolean error) {
        if (Config.isDebug || error) {
            Log.e(TAG, msg);
        }
    }



    /**
     * Android's GLES bindings need a direct, native-order buffer for client-side vertex arrays.
     * The position is reset to 0 so drawing starts at the first vertex.
     */
    private static FloatBuffer createFloatBuffer(float[] coords) {
        ByteBuffer bb = ByteBuffer.allocateDirect(coords.length * 4);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        fb.put(coords);
        ((Buffer) fb).position(0);
        return fb;
    }

    /**
     * Returns PixelReader's store from the last onDraw, shared rather than copied.
     */
    public byte[] getBytes() {
        return rgbaReader.getPixels();
    }

    @Override
    public int getTextureTarget() {
        return GLES20.GL_TEXTURE_2D;
    }

    private static final String TAG = "com.evdedex.tracker.fbo.d";
}
