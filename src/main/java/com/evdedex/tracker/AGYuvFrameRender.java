/*
 * Filters an NV21 camera frame in place. The frame's bytes are uploaded into an NV21-to-RGBA FBO,
 * and face tracking can run on the raw bytes. The RGBA texture goes through the
 * TrackerFilterPipeline and is read back as NV21 through a second FBO, and those bytes are copied
 * over the input array. Activity callbacks gate the work: onCreate stores the context and enables
 * rendering plus a one-time surface setup, onResume asks for the input FBO to be rebuilt, and
 * onDestory stops rendering. renderFrame creates the EGL context on its first call and builds both
 * FBOs lazily.
 */
package com.evdedex.tracker;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import com.evdedex.sticker.utils.FTBitmapUtils;
import com.evdedex.tracker.bean.AGRenderResult;
import com.evdedex.tracker.bean.AGTrackResult;
import com.evdedex.tracker.bean.AGYuvFrame;
import com.evdedex.tracker.common.Config;
import com.evdedex.tracker.face.ActivityChangeCallback;
import com.evdedex.tracker.fbo.Nv21ToRgbaFBO;
import com.evdedex.tracker.fbo.RgbaToNv21FBO;
import com.evdedex.tracker.gles.EglCore;
import com.evdedex.tracker.utils.GlUtil;

import java.nio.ByteBuffer;

/**
 *负责的是 yuv nv21 - > RGBA，-> RGBA （添加滤镜）-> Nv21 -> buffer
 *
 */
public class AGYuvFrameRender implements ActivityChangeCallback{

    private EglCore eglCore;
    private Nv21ToRgbaFBO nv21ToRgbaFBO;

    private RgbaToNv21FBO rgbaToNv21FBO;
    /**
     * Set by onResume and read and cleared inside renderFrame, so it is volatile to make the flag
     * visible across the two threads.
     */
    private volatile boolean isResetNv21;
    /**
     * Frame size the FBOs were last built for. renderFrame compares each frame's size with it to
     * decide whether to rebuild them.
     */
    private int nv21Width;
    private int nv21Height;
    /**
     * True between onCreate and onDestory. While it is false, renderFrame returns
     * RENDER_RESULT_NO_WORK before touching GL.
     */
    private volatile boolean isWork;
    /**
     * Set by onCreate so that the next renderFrame runs the tracker context's surface callbacks
     * once, after the EGL context exists.
     */
    private volatile boolean isInitSurface;
    private volatile boolean isInit;
    private FTBitmapUtils ftBitmapUtils = new FTBitmapUtils();
    private TrackerFilterPipeline filterProcessor;// 适用用于执行GL的宿主
    private AGTrackerSettings trackerSettings;
    private Context context;
    /**
     * Last seen frame rotation and the number of frames since it changed. Together they suppress
     * write-back for the first frames after a rotation change.
     */
    private int mRotation;
    private int mFrameId;
    private AGTrackerContext trackerContext;

    public AGYuvFrameRender(TrackerFilterPipeline filterProcessor, AGTrackerSettings trackerSettings, AGTrackerContext trackerContext) {
        this.filterProcessor = filterProcessor;
        this.trackerSettings = trackerSettings;
        this.trackerContext = trackerContext;
    }

    private long now() {
        return System.currentTimeMillis();
    }

    /**
     * Logs the time since start in debug builds and returns the current time, so each call's
     * result becomes the start of the next measured step.
     */
    private long cost(String op, long start) {
        if (Config.isDebug) {
            Log.d("Tracker", op + (now() - start));
        }
        return now();
    }

    private Context getContext() {
        return context;
    }

    @Override
    public void onCreate(Activity activity) {
        context = activity;
        isWork = true;
        isInitSurface = true;
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        isResetNv21 = true;
    }

    /**
     * Any previous EglCore is released before a new one is made, so repeated initialisation
     * replaces the context rather than stacking it. renderFrame calls this only while isInit is
     * false.
     */
    private void initGLContext() {
        Log.i("tracker", "init GL Context");
        if (eglCore != null) {
            eglCore.release();
        }
        eglCore = new EglCore();
        eglCore.createEGLContext();
    }

    /**
     * Returns an error code on the first failing check. Otherwise it returns IGNORE_FRAME while
     * the write-back is suppressed, and in all other cases a result wrapping the track result,
     * with the filtered NV21 bytes already written into the frame's own array.
     */
    @TargetApi(17)
    public AGRenderResult renderFrame(AGYuvFrame frame) {

        ByteBuffer mByteBuffer = frame.getmByteBuffer();
        int w = frame.getWidth();
        int h = frame.getHeight();
        int rotation = frame.getRotation();
        int maxFaceCount = frame.getMaxFaceCount();

        if (Config.isDebug) {
            Log.d("tracker", "start to renderFrame,w:" + w + ",h:" + h + ",rotation:" + rotation);
        }

        long start = now();

        if (!isWork) {
            Log.e("FtTracker", "yuv render is not work");
            return AGRenderResult.RENDER_RESULT_NO_WORK;
        }

        // NV21 holds a full-size Y plane plus interleaved VU at quarter resolution. For 640x480
        // that is 307200 + 153600 = 460800 bytes.
        int len = w * h * 3 / 2;

        // array() needs a heap buffer with an accessible backing array. The array may be longer
        // than len, but not shorter.
        if (mByteBuffer == null || mByteBuffer.array().length < len) {
            Log.e("FtTracker", "mByteBuffer == null || mByteBuffer.array().length < len");
            return AGRenderResult.RENDER_RESULT_INVALID_INPUT_BUFFER;
        }

        if (!isInit) {
            Log.d("tracker", "start to init");
            initGLContext();
            isInit = true;
        }

        // Runs once per onCreate. The tracker context receives a fixed 1000x600 surface size, and
        // the frame size as the preview size.
        if (isInitSurface) {
            Log.i("FtTracker", "init surface");
            isInitSurface = false;
            trackerContext.onSurfaceCreated(getContext());
            trackerContext.onSurfaceChanged(1000, 600, w, h);
        }


        // onResume or a frame size change drops this FBO, so it is rebuilt here at the current
        // frame size on the next frame. A size change drops the output FBO too.
        if (rgbaToNv21FBO != null && (nv21Width != w || nv21Height != h)) {
            rgbaToNv21FBO.release();
            rgbaToNv21FBO = null;
        }
        // onResume's flag forces the input FBO to be recreated even when the size is unchanged. A
        // size change does the same when the FBO exists.
        if (isResetNv21 || (nv21ToRgbaFBO != null && (nv21Width != w || nv21Height != h))) {
            isResetNv21 = false;
            if (nv21ToRgbaFBO != null) {
                nv21ToRgbaFBO.release();
                nv21ToRgbaFBO = null;
            }
        }
        // Records the size used to build the FBO here. Both FBOs are checked against this size on
        // later frames.
        if (nv21ToRgbaFBO == null) {
            Log.i("FtTracker", "init nv21ToRgbaFBO");
            nv21ToRgbaFBO = new Nv21ToRgbaFBO(GLES20.GL_TEXTURE_2D, w, h);
            nv21Width = w;
            nv21Height = h;
            nv21ToRgbaFBO.initialize(getContext());
            GlUtil.checkGlError("int nv21ToRgbaFBO");

        }

        /**先 摄像头nv21数据,转换成RGBA*/
        byte[] yuvData = mByteBuffer.array();
        nv21ToRgbaFBO.copyCameraFrameBuffer(yuvData);

        int srcTextId;
        srcTextId = nv21ToRgbaFBO.drawFrame(-1, w, h);
        GlUtil.checkGlError("nv21ToRgbaFBO.drawFrame");


        long afterNv21 = cost("nv21ToRgbaFBO cost:",start);

        /** 人脸关键点识别*/
        AGTrackResult res = AGTrackResult.NO_TRACK_RESULT;

        // Tracking reads the raw NV21 bytes (format 1), not the texture. It runs before the
        // texture check below, so it happens even when conversion failed.
        if (trackerSettings.isNeedTrack()) {
            res = filterProcessor.trackFace(yuvData,1,w,h,maxFaceCount,rotation);
        }

        if (srcTextId == -1) {
            Log.e("FtTracker", "srcTextureId invalid texture");
            return AGRenderResult.RENDER_RESULT_INVILID_TEXTURE;
        }

        long afterTrack = cost("trackFace,ret:"+res.getRetCode()+",cost:",afterNv21);

        /**根据srcTextId 渲染添加filter值目标纹理*/
        int destTextId = filterProcessor.drawTrackedFrame(srcTextId, res);

        // A result of -1 from the pipeline (passed through from the filter's draw) stops the frame
        // before any output FBO work.
        GlUtil.checkGlError("onDrawTexture2D");

        if (destTextId == -1) {
            Log.e("FtTracker", "destTextId invalid texture");
            return AGRenderResult.RENDER_RESULT_INVILID_TEXTURE;
        }

        // Created at the current frame size; a size change drops it above.
        if (rgbaToNv21FBO == null) {
            // Built at the current frame size. The size check near the top of this method drops it
            // when the frame size changes.
            Log.i("FtTracker", "init rgbaToNv21FBO");
            rgbaToNv21FBO = new RgbaToNv21FBO(GLES20.GL_TEXTURE_2D, w, h);
            rgbaToNv21FBO.initialize(getContext());
            GlUtil.checkGlError("int rgbaToNv21FBO");
        }


        /**再 把加滤镜过的目标纹理，输出成Nv21 Buffer*/
        rgbaToNv21FBO.drawFrame(destTextId, w, h);

        cost("rgbaToNv21FBO cost:",afterTrack);

        // A rotation change restarts the frame counter. Because mRotation starts at 0, the counter
        // also runs from the first frames of a session.
        if (mRotation != rotation) {
            mRotation = rotation;
            mFrameId = 0;
        }

        // Example: after rotation changes from 0 to 90, frames counted 0, 1 and 2 return
        // IGNORE_FRAME and leave the input bytes unfiltered. The fourth frame is the first one
        // written back.
        if (mFrameId++ < 3) {
            return AGRenderResult.RENDER_RESULT_IGNORE_FRAME;
        }
        byte[] setData = rgbaToNv21FBO.getBytes();

        // Copies the shorter length, so bytes in the input array beyond the read-back size are
        // left unchanged.
        int copyLen = setData.length > yuvData.length ? yuvData.length : setData.length;


        System.arraycopy(setData, 0, yuvData, 0, copyLen);


        if (Config.isDebug) {
            Log.e("Tracker", "-----------------renderFrame cost:" + (System.currentTimeMillis() - start));
        }

        return new AGRenderResult(res);
    }

    @Override
    public void onDestory(Activity activity) {
        isWork = false;
        context = null;
    }
}
