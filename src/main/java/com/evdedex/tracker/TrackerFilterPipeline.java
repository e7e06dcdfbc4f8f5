/*
 * Runs the GPU filter chain for each frame. Settings from other threads are wrapped as Runnables
 * and queued with runOnDraw. drawTrackedFrame then drains that queue, hands the tracking result to
 * the current FilterGroup, draws the texture through it and finally drains the after-draw queue.
 * onSurfaceCreated builds the filter list from the AGFilterAssembler and installs it as a
 * FilterGroup through the same queue, so it only takes effect at the next draw. onSurfaceChanged
 * stores the sizes and pushes them to the filter and to the texture-coordinate helper.
 */
package com.evdedex.tracker;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.opengl.GLES20;
import android.os.Build;
import android.util.Log;

import com.evdedex.filter.filter.base.FilterGroup;
import com.evdedex.filter.filter.base.gpuimage.GPUImageFilter;
import com.evdedex.filter.utils.Rotation;
import com.evdedex.tracker.bean.AGTrackResult;
import com.evdedex.tracker.common.Config;
import com.evdedex.tracker.effect.StickerBlendFilter;
import com.evdedex.tracker.face.DefaultActivitySurfaceChangeCallback;
import com.evdedex.tracker.face.IStickerMgr;
import com.evdedex.tracker.fbo.RenderFboCallback;
import com.evdedex.tracker.fbo.StickerFboRenderer;
import com.evdedex.tracker.utils.GlUtil;
import com.evdedex.tracker.utils.TextureCubeUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * 渲染的具体实现类
 * 1.目前整个滤镜链路的执行处理
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class TrackerFilterPipeline extends DefaultActivitySurfaceChangeCallback {

    /** 滤镜链执行的起点滤镜 */
    GPUImageFilter filter;

    /** 接受其它线程传来的滤镜设置,在链路执行之前尝试执行 */
    private final Queue<Runnable> runOnDrawQueue;

    /** 滤镜执行之后再执行的任务 */
    private final Queue<Runnable> runAfterDrawQueue;

    /** 用于纹理坐标裁剪 */
    private TextureCubeUtils cubeUtils;

    /** 额外处理的FBO */
    private RenderFboCallback fboRenderer;
    /** 画贴纸 */
    StickerFboRenderer stickerRenderer;
    /** 贴纸信息管理 */
    IStickerMgr stickerManager;

    /**
     * Surface size is the display/output size and preview size is the input frame size. All four
     * stay 0 until onSurfaceChanged runs.
     */
    private int surfaceWidth, surfaceHeight, previewWidth, previewHeight;

    private AGFilterAssembler filterAssembler;

    private TrackStateListener trackStateListener;

    public AGFaceTracker faceTracker;

    /**
     * The main filter is used only until a queued replacement runs. Because onSurfaceCreated
     * queues one and the queue is drained before drawing, the main filter is replaced before its
     * first draw when onSurfaceCreated comes first. The default sticker index is set directly, not
     * through the queue.
     */
    public TrackerFilterPipeline(GPUImageFilter mainFilter, int defaultStickerIndex, IStickerMgr stickerManager, String modelFileDir, AGFilterAssembler filterAssembler, TrackStateListener trackStateListener) {
        filter = mainFilter;
        runOnDrawQueue = new LinkedList<>();
        runAfterDrawQueue = new LinkedList<>();
        cubeUtils = new TextureCubeUtils();
        fboRenderer = new RenderFboCallback();
        stickerRenderer = new StickerFboRenderer();
        stickerRenderer.setStickerIndex(defaultStickerIndex);
        this.stickerManager = stickerManager;
        this.filterAssembler = filterAssembler;
        this.trackStateListener = trackStateListener;

        /** 初始化人脸跟踪器*/
        faceTracker = new AGFaceTracker(modelFileDir);

    }

    /**
     * Synchronised on the queue, so any thread can add tasks while the render thread drains them.
     * Tasks run in insertion order at the start of the next drawTrackedFrame.
     */
    public void runOnDraw(final Runnable runnable) {
        synchronized (runOnDrawQueue) {
            runOnDrawQueue.add(runnable);
        }
    }

    protected void runAfterDraw(final Runnable runnable) {
        synchronized (runAfterDrawQueue) {
            runAfterDrawQueue.add(runnable);
        }
    }

    /**
     * The sticker release is queued before the new filter group, so at the next draw the old
     * stickers are released first and then the filter is replaced.
     */
    @Override
    public void onSurfaceCreated(Context context) {
        GlUtil.logVersionInfo();
        Log.i("FtTracker", "onSurfaceCreated");
        fboRenderer.onSurfaceCreated(context);
        stickerRenderer.onSurfaceCreated(context);
        clearStickers();
        List<GPUImageFilter> filters = filterAssembler.createFilters();
        setFilters(filters);
        Log.i("Tracker", "end of onSurfaceCreated:" + GLES20.glGetError());
    }

    /**
     * The filter must be non-null, because its class name is read before queuing.
     */
    public void setFilter(final GPUImageFilter filter) {
        Log.i("Tracker", "set filter:" + filter.getClass().getName());
        runOnDraw(new SetFilterTask(this, filter));

    }

    public void setFilterGroup(List<GPUImageFilter> filters) {
        FilterGroup filterGroup = new FilterGroup(filters);
        setFilter(filterGroup);
    }

    private void clearStickers() {
        runOnDraw(new ReleaseCurrentStickersTask(this));
    }

    @Override
    public void onSurfaceDestroyed() {
        Log.i("FtTracker", "onSurfaceDestroyed");
        fboRenderer.onSurfaceDestroyed();
        stickerRenderer.onSurfaceDestroyed();
    }

    /**
     * updateFilterSize acts on whatever filter is current. A filter swapped in later picks up
     * these sizes through replaceFilter.
     */
    @Override
    public void onSurfaceChanged(int width, int height, int previewWidth, int previewHeight) {
        Log.i("FtTracker", "onSurfaceChanged,sw:" + width + ",sh:" + height + ",preW:" + previewWidth + ",preH:" + previewHeight);
        fboRenderer.onSurfaceChanged(width, height, previewWidth, previewHeight);
        stickerRenderer.onSurfaceChanged(width, height, previewWidth, previewHeight);
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        this.surfaceWidth = width;
        this.surfaceHeight = height;
        updateFilterSize();
        cubeUtils.setRotation(Rotation.NORMAL, this.previewWidth, this.previewHeight, surfaceWidth, surfaceHeight);
    }

    /**
     * When isFile is set, the result comes from the sticker renderer tracking the texture itself.
     * Otherwise the frame is drawn with NO_TRACK_RESULT.
     */
    public int drawFrame(int textureId, int width, int height, int cameraOrientation, boolean isFile) {

        AGTrackResult  result = AGTrackResult.NO_TRACK_RESULT;

        if (isFile) {
            result = stickerRenderer.trackFrame(textureId, width, height, cameraOrientation);
        }

        long start = System.currentTimeMillis();
        int ret = drawTrackedFrame(textureId, result);
        if (Config.isDebug) {
            Log.i("FtTracker", "draw cost:" + (System.currentTimeMillis() - start));
        }
        return ret;
    }

    /**
     * Rotation is converted to quarter turns by integer division: 90 gives 1 and 270 gives 3,
     * while 45 truncates to 0.
     */
    public AGTrackResult trackFace(byte[] data,int format,int width,int height,int maxFaceCount,int orientation) {
       return faceTracker.track(data,format, maxFaceCount,width,height,orientation / 90,true);
    }

    /**
     * Same as drawFrame, except that the caller's result is used unless isFile makes the sticker
     * renderer replace it.
     */
    public int drawFrameWithResult(int textureId, int width, int height, int cameraOrientation, boolean isFile, AGTrackResult result) {

        if (isFile) {
            result = stickerRenderer.trackFrame(textureId, width, height, cameraOrientation);
        }

        long start = System.currentTimeMillis();
        int ret = drawTrackedFrame(textureId, result);
        if (Config.isDebug) {
            Log.i("FtTracker", "draw cost:" + (System.currentTimeMillis() - start));
        }
        return ret;
    }

    /**
     * Draws through the extra FBO renderer only, bypassing the filter chain and both task queues.
     */
    public int drawFboTexture(int textureId, int width, int height) {
        return fboRenderer.drawFrame(textureId, width, height);
    }

    /**
     * The listener is notified on every call, not only when the tracked state changes.
     */
    public int drawTrackedFrame(int textureId, AGTrackResult result) {
        if (trackStateListener != null) {
            trackStateListener.onTrackStateChanged(result.isTrackedFace());
        }
        runPending(runOnDrawQueue);
        // Read after the queue is drained, so a filter swapped in by a queued task is used in this
        // same frame.
        GPUImageFilter currentFilter = filter;
        if (currentFilter instanceof FilterGroup) {
            ((FilterGroup) currentFilter).setTrackResult(result);
        }
        int ret = currentFilter.onDrawFrame(textureId, cubeUtils.getmGLCubeBuffer(), cubeUtils.getmGLTextureBuffer());
        int texFilter = ret;
        // A return of 1 from a FilterGroup is replaced by the group's output texture id. Any other
        // value, including -1, is returned as the texture id.
        if (ret == 1 && currentFilter instanceof FilterGroup) {
            texFilter = ((FilterGroup) currentFilter).getOutputTextureId();
        }
        runPending(runAfterDrawQueue);
        return texFilter;
    }

    /**
     * StickerBlendFilters get the sticker manager immediately on the calling thread, while the
     * group itself is installed later through the queue.
     */
    public void setFilters(List<GPUImageFilter> filters) {
        for (GPUImageFilter filter : filters) {
            if (filter instanceof StickerBlendFilter) {
                ((StickerBlendFilter) filter).setStickerManager(stickerManager);
            }
        }
        setFilterGroup(filters);
    }

    /**
     * Each setter only queues a task. Values are applied at the next draw in call order, so the
     * last call for a setting wins.
     */
    public void setFaceShapeLevel(float val) {
        this.runOnDraw(new SetFaceShapeTask(this, val));
    }
    public void setStickerIndex(int index) {
        this.runOnDraw(new SetStickerIndexTask(this, index));
    }
    public void setEyeLevel(float val) {
        this.runOnDraw(new SetFilterValueCTask(this, val));
    }
    public void setChinLevel(float val) {
        this.runOnDraw(new SetFilterValueBTask(this, val));
    }
    public void setNoseLevel(float val) {
        this.runOnDraw(new SetFilterValueATask(this, val));
    }
    public void setStretchLevel(float val) {
        this.runOnDraw(new SetStretchTask(this, val));
    }
    public void setFatFaceLevel(float val) {
        this.runOnDraw(new SetFatFaceTask(this, val));
    }
    public void setStickerIntensity(float intensity) {
        this.runOnDraw(new SetStickerIntensityTask(this, intensity));
    }

    /**
     * The face tracker is initialised before the sticker renderer, which receives it. The
     * tracker's init status is only logged.
     */
    @Override
    public void onCreate(Activity activity) {
        Log.i("FtTracker", "onCreate");
        long start = System.currentTimeMillis();

        Log.i("FtTracker", "init tracker finished,status:" + faceTracker.init(activity) + ",cost:"+ (System.currentTimeMillis() - start));
        fboRenderer.onCreate(activity);
        stickerRenderer.init(activity, faceTracker);
    }

    /**
     * The face tracker is destroyed after both renderers have handled the destroy.
     */
    @Override
    public void onDestory(Activity activity) {
        fboRenderer.onDestory(activity);
        stickerRenderer.onDestory(activity);
        faceTracker.destory();
    }

    /**
     * Before onSurfaceChanged runs, both sizes passed here are 0.
     */
    private void updateFilterSize() {
        GPUImageFilter currentFilter = filter;
        if (currentFilter != null) {
            currentFilter.onDisplaySizeChanged(surfaceWidth, surfaceHeight);
            filter.onInputSizeChanged(previewWidth, previewHeight);
        }

    }

    /**
     * The lock is held while tasks run. Other threads calling runOnDraw block until the drain
     * ends, and a task that queues on the same queue is run in this same drain.
     */
    private void runPending(Queue<Runnable> queue) {
        synchronized (queue) {
            while (!queue.isEmpty()) {
                queue.poll().run();
            }
        }
    }

    /**
     * The old filter is destroyed before the new one is initialised, and the new program is bound.
     * Both steps need the GL context current, which is why this runs only from a queued task. The
     * stored sizes are then re-applied to the new filter.
     */
    void replaceFilter(GPUImageFilter filter) {
        GPUImageFilter oldFilter = this.filter;
        this.filter = filter;
        if (oldFilter != null) {
            oldFilter.destroy();
        }
        this.filter.init();
        GLES20.glUseProgram(this.filter.getProgram());
        updateFilterSize();
    }

    /**
     * 人脸跟踪状态监听
     */
    interface TrackStateListener {
        /**
         * Called once per drawn frame with whether the tracking result contains a tracked face.
         */
        void onTrackStateChanged(boolean hasTrackItem);
    }

}
