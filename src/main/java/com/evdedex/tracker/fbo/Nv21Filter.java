/*
 * Draws an NV21 camera frame as RGB onto a full-screen quad. setFrameData hands over a byte array
 * under a lock from any thread. On the GL thread, onDraw copies the frame's luma bytes and
 * interleaved chroma bytes into two buffers. It uploads them as a full-size luminance texture and
 * a half-size luminance-alpha texture, and the fragment shader converts each pixel. The
 * constructor builds the program, looks up its handles, sizes the buffers and creates both
 * textures, so it needs a current GL context; nothing is drawn until the first frame arrives.
 */
package com.evdedex.tracker.fbo;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import com.evdedex.sticker.utils.FTBitmapUtils;
import com.evdedex.tracker.gles.filter.IFilter;
import com.evdedex.tracker.utils.GlUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class Nv21Filter implements IFilter {
    private static final String TAG = "com.evdedex.tracker.fbo.b";
    final String vertexShaderSource = "#version 100\n" +
            "precision lowp float;" +
            "attribute vec4 position;" +
            "attribute vec2 texCoord;" +
            "varying   vec2 vtexCoord;" +
            "void main(){" +
            "\tvtexCoord = texCoord;" +
            "\tgl_Position = position;" +
            "}";

    /**
     * The chroma texture is GL_LUMINANCE_ALPHA, so each byte pair lands with its first byte in r
     * (and g, b) and its second in a. NV21 stores each pair as V then U, hence v reads .r and u
     * reads .a. Both are shifted by 0.5 so a chroma byte of 128 means zero colour difference
     * before the fixed weights turn YUV into RGB.
     */
    final String fragmentShaderSource = "#version 100\n" +
            "precision lowp float;" +
            "uniform sampler2D y_texture;" +
            "uniform sampler2D uv_texture;" +
            "varying vec2 vtexCoord;" +
            "void main(){" +
            "   float r,g,b, y,u,v;" +
            "\ty = texture2D(y_texture, vtexCoord).r;" +
            "   u = texture2D(uv_texture, vtexCoord).a - 0.5;" +
            "   v = texture2D(uv_texture, vtexCoord).r - 0.5;" +
            "   r = y + 1.370705*v;" +
            "   g = y - 0.337633*u - 0.698001*v;" +
            "   b = y + 1.732446*u;" +
            "   gl_FragColor = vec4(r, g, b, 1.0);" +
            "}";

    private int programId;
    //将输入的视频數據Texture
    private int yTextureHandle;
    private int uvTextureHandle;

    /**
     * Staging copies of the frame's planes: yBuffer holds width*height luma bytes, and uvBuffer
     * holds the width*height/2 interleaved chroma bytes that follow them.
     */
    private ByteBuffer yBuffer;
    private ByteBuffer uvBuffer;

    /**
     * frameReady becomes true with the first setFrameData and is never cleared. frameData is
     * swapped under frameLock, so a frame set during onDraw's copy waits until that copy ends.
     */
    private volatile boolean frameReady=false;
    private final Object frameLock=new Object();
    private volatile byte[] frameData;
    /**
     * textureIds[0] is the luma texture on unit 0; textureIds[1] is the chroma texture on unit 1.
     */
    private final int[] textureIds = new int[2];
    private int positionHandle;
    private int texCoordHandle;
    private final int[] vboIds = new int[1];
    /**
     * Each vertex is five floats (20 bytes): position, then texture coordinate. v is 0 on the
     * bottom edge, so the first uploaded row of the frame is drawn at the bottom of the quad.
     */
    private final float[] vertexData = {
        //	x		y		z		u		v
            -1f,	1f,		0f,		0f,		1f,
            -1f,	-1f,	0f,		0f,		0f,
            1f,		-1f,	0f,		1f,		0f,
            1f,		1f,		0f,		1f,		1f,
    };
    /**
     * Two triangles, 0-1-2 and 0-2-3, cover the quad.
     */
    private final short[] indexData = {
            0,		1,		2,		0,	2,	3
    };
    private FloatBuffer vertexBuffer;
    private ShortBuffer indexBuffer;

    private int frameWidth =0;
    private int frameHeight=0;

    private FTBitmapUtils bitmapUtils;

    /**
     * Must run with a current GL context, since it compiles the program and creates textures; a
     * program id of 0 means creation failed.
     */
    public Nv21Filter(Context context,int previewWidth,int previewHeight){
        bitmapUtils = new FTBitmapUtils();
        programId = createProgram(context);
        if (programId == 0) {
            throw new RuntimeException("Unable to create program");
        }
        fetchShaderLocations();

        Log.d("Tracker", "Preview Size: " + previewWidth + ", " + previewHeight);
        // Sizes the staging buffers before any frame can be copied into them.
        setTextureSize(previewWidth, previewHeight);

//      创建VBO
        GLES20.glGenBuffers(1, vboIds, 0);
        {
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vboIds[0]);
            vertexBuffer = ByteBuffer
                    .allocateDirect(vertexData.length * Float.SIZE / Byte.SIZE)
                    .order(ByteOrder.nativeOrder()).asFloatBuffer();
            ((Buffer) vertexBuffer.put(vertexData)).position(0);
            GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexData.length * Float.SIZE / Byte.SIZE, vertexBuffer, GLES20.GL_STATIC_DRAW);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        }

//      传递数据
        indexBuffer = ByteBuffer.allocateDirect(indexData.length * Short.SIZE / Byte.SIZE)
                .order(ByteOrder.nativeOrder()).asShortBuffer();
        ((Buffer) indexBuffer.put(indexData)).position(0);

        {
            // Both textures get clamp-to-edge wrapping and nearest filtering here. Their storage
            // is allocated later, by glTexImage2D in every onDraw.
            GLES20.glGenTextures(textureIds.length, textureIds, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[1]);
            setTextureParams();
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
            setTextureParams();
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
    }

    /**
     * Nearest filtering means each chroma sample is used as-is for its 2x2 block of luma pixels
     * rather than blended with neighbours.
     */
    private void setTextureParams(){
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_S,GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_T,GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
    }

    private void fetchShaderLocations(){
        positionHandle =GLES20.glGetAttribLocation(programId,"position");
        texCoordHandle =GLES20.glGetAttribLocation(programId,"texCoord");
        yTextureHandle = GLES20.glGetUniformLocation(programId, "y_texture");
        uvTextureHandle = GLES20.glGetUniformLocation(programId, "uv_texture");
    }

    /**
     * Ignores every argument and draws its own quad from the latest frame. It returns early until
     * a frame has been set, and also while both frame sides are zero. The depth test uses
     * GL_ALWAYS with writes off, so the quad is never rejected and the depth buffer is untouched.
     * GL_LESS is restored at the end, while the depth test itself stays enabled.
     */
    @Override
    public void onDraw(float[] transformMatrix, FloatBuffer vertexBuffer, int coordsPerVertex, int vertexStride, int vertexCount, int vertexType, FloatBuffer textureBuffer, int textureId, int textureStride) {
        if (!frameReady) {
            return;
        }
        if( frameWidth == 0 && frameHeight == 0) {
            return;
        }

        // Both buffer targets are unbound because the attribute and index pointers below are
        // client-side buffers. GL would otherwise read them as offsets into a bound buffer.
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
        GLES20.glDisable(GLES20.GL_CULL_FACE);

        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glDepthFunc(GLES20.GL_ALWAYS);
        GLES20.glDepthMask(false);

        // Copies the two planes out of the shared array under the lock; the array must hold at
        // least width*height*3/2 bytes or put throws. Example: 640x480 gives 307200 luma bytes,
        // then 153600 chroma bytes starting at offset 307200. If frameData is null, the buffers
        // keep the previous frame.
        synchronized (frameLock){
            if(frameData!=null) {
                yBuffer.put(frameData, 0, frameWidth *frameHeight);
                ((Buffer) yBuffer).position(0);
                uvBuffer.put(frameData, frameWidth *frameHeight, frameWidth *frameHeight/2);
                ((Buffer) uvBuffer).position(0);
            }
        }

        GLES20.glUseProgram(programId);

        {
            ((Buffer) this.vertexBuffer).position(0);
            // Both attributes read the same interleaved buffer with a 20-byte stride; moving its
            // position to 3 makes texCoord start after the three position floats.
            GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 20, this.vertexBuffer);
            ((Buffer) this.vertexBuffer).position(3);
            GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 20, this.vertexBuffer);

            GLES20.glEnableVertexAttribArray(positionHandle);
            GLES20.glEnableVertexAttribArray(texCoordHandle);
        }

        // The chroma plane is uploaded at half size each way, two bytes per texel: 640x480 gives a
        // 320x240 texture of 153600 bytes. Each glTexImage2D call reallocates the texture storage
        // for the current size.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[1]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE_ALPHA, frameWidth/2, frameHeight/2, 0, GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE, uvBuffer);
        GLES20.glUniform1i(uvTextureHandle, 1);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
        // The luma plane is uploaded at full size with one byte per texel, read by the shader as
        // .r.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, frameWidth, frameHeight, 0, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, yBuffer);
        GLES20.glUniform1i(yTextureHandle, 0);

        // Indices come from the client-side indexBuffer: six shorts for two triangles.
        GLES20.glDrawElements(GLES20.GL_TRIANGLES, indexData.length, GLES20.GL_UNSIGNED_SHORT, indexBuffer);

        // Unit 0 is active here, so only the luma texture is unbound; the chroma texture stays
        // bound on unit 1.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);

        GLES20.glUseProgram(0);
        GLES20.glDepthFunc(GLES20.GL_LESS);
    }

    /**
     * After deletion, programId is set to -1 to mark the program as gone.
     */
    @Override
    public void releaseProgram() {
        GLES20.glDeleteProgram(programId);
        programId = -1;
    }

    /**
     * Stores the frame size and allocates fresh staging buffers for it: width*height bytes for
     * luma and half that for chroma. The constructor calls it; a later call replaces the buffers
     * that onDraw copies into, without taking frameLock.
     */
    @Override
    public void setTextureSize(int width, int height) {
        this.frameWidth = width;
        this.frameHeight = height;

        yBuffer=ByteBuffer.allocateDirect(frameWidth*frameHeight);
        yBuffer.order(ByteOrder.nativeOrder());
        uvBuffer=ByteBuffer.allocate(frameWidth*frameHeight/2);
        uvBuffer.order(ByteOrder.nativeOrder());
    }

    private int createProgram(Context context){
        return GlUtil.createProgram(vertexShaderSource,fragmentShaderSource);
    }

    /**
     * Keeps a reference to the caller's array, not a copy, so writes to it before the next onDraw
     * show up in the upload. frameReady is set after the lock is released.
     */
    public void setFrameData(byte[] frameData) {
        synchronized (frameLock) {
            this.frameData = frameData;
        }
        this.frameReady=true;
    }

    @Override
    public int getTextureTarget() {
        return GLES20.GL_TEXTURE_2D;
    }
}
