/*
 * Front end of a camera beautification and sticker pipeline. It holds the settings, a filter
 * assembler that turns those settings into a list of GPU filters, and a TrackerFilterPipeline that
 * tracks faces and draws frames. build() must run before any draw, track or setter call, because
 * it creates the pipeline and renderer those calls use. Activity and surface events are forwarded
 * to an AGTrackerContext, which fans them out to the listeners that build() registered. Frames are
 * drawn either on the caller's GL thread through the onDraw methods or on a private render thread
 * through renderYuvFrame.
 */
package com.evdedex.tracker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.util.Log;

import sdk.core.base.init.SdkInitializer;
import com.evdedex.filter.filter.base.FilterGroup;
import com.evdedex.filter.filter.base.gpuimage.GPUImageFilter;
import com.evdedex.filter.utils.MagicParams;
import com.evdedex.sticker.StickerMgr;
import com.evdedex.sticker.StickerSoundController;
import com.evdedex.tracker.bean.AGFilter;
import com.evdedex.tracker.bean.AGRenderResult;
import com.evdedex.tracker.bean.AGTrackResult;
import com.evdedex.tracker.bean.AGYuvFrame;
import com.evdedex.tracker.bean.Sticker;
import com.evdedex.tracker.bean.conf.StickerConfig;
import com.evdedex.tracker.common.Config;
import com.evdedex.tracker.face.ActivitySurfaceChangeCallback;
import com.evdedex.tracker.face.IStickerMgr;
import com.evdedex.tracker.utils.FTCameraUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

public class AGTrackerManager implements ActivitySurfaceChangeCallback {
    static {
        // print build time
        String tag = "tracker";
        Log.e(tag, "agora filter build time:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Long.valueOf(1510286329743L)));
    }

    /**
     * build() creates this only if none is set, then resets its listener lists before registering
     * its own.
     */
    AGTrackerContext trackerContext;
    private TrackerFilterPipeline filterProcessor;
    /**
     * Renderer for the YUV path; it is recreated on every build() call and registered as an
     * activity listener.
     */
    AGYuvFrameRender yuvFrameRender;
    private AGTrackerSettings trackerSettings;
    private AGFilterAssembler filterAssembler;
    /**
     * Set by the first renderYuvFrame call and never cleared; onDestory reads it to choose between
     * deferred and immediate teardown.
     */
    private boolean startNewGLThread = false;
    /**
     * Single-thread executor, so every renderYuvFrame call runs its task serially on one render
     * thread; onDestory shuts it down once that thread has been used.
     */
    private ExecutorService glExecutorService = Executors.newSingleThreadExecutor(new RenderThreadFactory(this));
    private IStickerMgr stickerMgr;
    /**
     * Created in the constructor so it exists before build(), which hands it to the sticker
     * manager and registers it for activity events.
     */
    StickerSoundController soundPlayer;

    public AGTrackerManager(Context context) {
        this(context, null);
    }

    /**
     * Initializes the static SDK, Config and MagicParams state from the context; the filter
     * pipeline does not exist until build(). The no-argument Handler binds to the constructing
     * thread's Looper, so this must run on a thread that has one, and switchSticker's delayed
     * release later runs on that thread. A null license is passed on to the pipeline unchanged.
     */
    public AGTrackerManager(Context context, String license) {
        SdkInitializer.initialize(context);
        Config.init(context);
        MagicParams.init(context);
        this.license = license;
        handler = new Handler();
        soundPlayer = new StickerSoundController();
    }

    /**
     * Hands a ReleaseStickerListTask for these stickers to the pipeline's runOnDraw;
     * filterProcessor is null until build() has run.
     */
    final void releaseStickers(final List<Sticker> stickers) {
        filterProcessor.runOnDraw(new ReleaseStickerListTask(this, stickers));
    }

    private Handler handler;
    private String license;

    /**
     * Every toggle below follows the same order: record the choice in trackerSettings, ask the
     * assembler for the rebuilt filter list, then hand that list to the pipeline here.
     */
    private void setFilters(List<GPUImageFilter> filters) {
        filterProcessor.setFilters(filters);
    }

    /**
     * 美颜等级
     */
    @Deprecated
    public void adjustBeauty(float stretch) {
        // Deprecated float variant: the raw level is stored and the same value goes to the
        // pipeline's setStretchLevel, with no range mapping.
        trackerSettings.getBeautySettings().setBeautyLevel(stretch);
        this.filterProcessor.setStretchLevel(stretch);
    }

    /**
     * Each null check keeps a component injected through a setter and creates a default otherwise,
     * so a second build() reuses those components but creates a new pipeline and renderer. An
     * assembler created here is given the settings; an injected one is not configured here. Both
     * listener lists are cleared before registering, so repeated builds do not stack duplicates,
     * and any listener added to the context from elsewhere is dropped.
     */
    public AGTrackerManager build() {
        if (trackerContext == null) {
            trackerContext = new AGTrackerContext();
        }
        if (trackerSettings == null) {
            trackerSettings = new AGTrackerSettings();
        }
        if (stickerMgr == null) {
            stickerMgr = new StickerMgr();
        }

        if (filterAssembler == null) {
            this.filterAssembler = new AGFilterAssembler();
            filterAssembler.setTrackerSettings(trackerSettings);
        }
        // The pipeline gets the camera face id as it stands now; later switchCamera calls reach it
        // through setStickerIndex.
        SoundTrackStateListener changerListener = new SoundTrackStateListener(this);
        FilterGroup filterGroup = new FilterGroup(filterAssembler.createFilters());
        filterProcessor = new TrackerFilterPipeline(filterGroup,
                this.trackerSettings.getCameraFaceId(), this.stickerMgr, this.license, this.filterAssembler, changerListener);
        stickerMgr.setSoundController(soundPlayer);
        yuvFrameRender = new AGYuvFrameRender(filterProcessor, trackerSettings, trackerContext);
        // Only the pipeline receives surface events.
        trackerContext.removeAllSurfaceChangeCallback();
        trackerContext.addSurfaceChangeCallback(filterProcessor);

        trackerContext.removeAllActivityChangeCallback();
        // Activity events are dispatched in registration order: pipeline, sticker manager, sound
        // controller, then the YUV renderer.
        trackerContext.addActivityChangeCallback(filterProcessor);
        trackerContext.addActivityChangeCallback(stickerMgr);
        trackerContext.addActivityChangeCallback(this.soundPlayer);
        trackerContext.addActivityChangeCallback(this.yuvFrameRender);

        // Orientation is derived from the current face id, so settings injected before build()
        // with the back camera get the back camera's orientation.
        int orientation = FTCameraUtils.getOrientation(Config.getContext(), this.trackerSettings.getCameraFaceId());
        this.trackerSettings.setCameraOrientation(orientation);
        return this;
    }

    @Override
    public void onCreate(final Activity activity) {
        this.trackerContext.onCreate(activity);
    }

    @Override
    public void onDestory(final Activity activity) {
        // Once renderYuvFrame has used the private render thread, destruction is queued after the
        // next draw so GL resources are released on that thread; the thread is then shut down, so
        // only a frame already submitted still draws. Otherwise listeners are notified immediately
        // on the calling thread.
        if (startNewGLThread) {
            filterProcessor.runAfterDraw(new ContextDestroyTask(this, activity));
            glExecutorService.shutdown();
        } else {
            this.trackerContext.onDestory(activity);
        }
    }

    /**
     * 处理OES纹理
     *
     * @param textureId OES纹理id
     * @param width     纹理宽
     * @param height    纹理高
     * @param rotation  需要旋转的角度
     * @return 处理完毕
     */
    public int onDrawOESTexture(int textureId, int width, int height, int rotation) {
        // The pipeline first draws the OES texture into a framebuffer texture, and the returned 2D
        // texture then goes through the regular 2D path.
        int texture = filterProcessor.drawFboTexture(textureId, width, height);
        return onDrawTexture2D(texture, width, height, rotation);
    }

    /**
     * 处理2D纹理
     *
     * @param textureId 纹理id
     * @param width     纹理宽
     * @param height    纹理高
     * @param rotation  需要旋转的角度
     * @return 处理完毕
     */
    public int onDrawTexture2D(int textureId, int width, int height, int rotation) {
        // Whether to track is recomputed from the settings on every frame, so enabling stickers or
        // face effects takes effect from the next call.
        return filterProcessor.drawFrame(textureId, width, height, rotation, this.trackerSettings.isNeedTrack());
    }

    @Override
    public void onPause(Activity activity) {
        this.trackerContext.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        this.trackerContext.onResume(activity);
    }

    /**
     *
     * @param width 预览画布宽
     * @param height 预览画布高
     * @param stride 摄像头输出尺寸宽度
     * @param slice 摄像头输出尺寸高度
     */
    @Override
    public void onSurfaceChanged(int width, int height, int stride, int slice) {
        // Reaches the pipeline only through the context, since it is the only surface listener
        // build() registers.
        this.trackerContext.onSurfaceChanged(width, height, stride, slice);
    }

    @Override
    public void onSurfaceCreated(Context context) {
        this.trackerContext.onSurfaceCreated(context);
    }

    @Override
    public void onSurfaceDestroyed() {
        this.trackerContext.onSurfaceDestroyed();
    }

    /**
     * Blocks the caller until the single render thread has finished this frame and returns its
     * result. The flag is set before submitting, so a later onDestory defers teardown to the
     * render thread.
     */
    public AGRenderResult renderYuvFrame(AGYuvFrame frame) {
        startNewGLThread = true;
        RenderFrameTask renderFrame = new RenderFrameTask(this, frame);
        try {
            Future future = glExecutorService.submit(renderFrame);
            return (AGRenderResult) future.get();
        } catch (RejectedExecutionException e) {
            // onDestory has shut the render thread down; a frame still on its way is not drawn.
            return AGRenderResult.RENDER_RESULT_NO_WORK;
        } catch (InterruptedException e) {
            // The interrupt is swallowed without restoring the thread's interrupt flag. This and
            // an execution failure return the exception result instead of throwing.
            if (Config.isDebug)
                Log.e("tracker", e.toString());
        } catch (ExecutionException e) {
            if (Config.isDebug)
                Log.e("tracker", e.toString());
        }
        return AGRenderResult.RENDER_RESULT_EXCEPTION;
    }

    /**
     * 美颜2
     */
    public void setBeauty2Enabled(boolean beauty2Enabled) {
        this.trackerSettings.setBeauty2Enabled(beauty2Enabled);
        List<GPUImageFilter> filters = this.filterAssembler.onSwitchBeautyFace2(beauty2Enabled);
        this.setFilters(filters);
    }

    /**
     * 美颜
     */
    @Deprecated
    public void setBeautyEnabled(boolean beautyEnabled) {
        this.trackerSettings.setBeautyEnabled(beautyEnabled);
        List<GPUImageFilter> filters = this.filterAssembler.onSwitchBeauty(beautyEnabled);
        this.setFilters(filters);
    }

    /**
     * 滤镜
     *
     * @param beautyFaceEnabled enabled
     */
    public void setBeautyFaceEnabled(boolean beautyFaceEnabled) {
        this.trackerSettings.setBeautyFaceEnabled(beautyFaceEnabled);
        List<GPUImageFilter> filters = this.filterAssembler.onSwitchBeautyFace(beautyFaceEnabled);
        this.setFilters(filters);
    }

    /**
     * 大眼
     */
    @Deprecated
    public void setEyeMagnifying(float bigEye) {
        // Deprecated float variant: the raw value is stored without range mapping and passed
        // straight to the pipeline; the int overloads further down map a progress first.
        this.trackerSettings.getBeautySettings().setBigEyeScale(bigEye);
        this.filterProcessor.setStickerIntensity(bigEye);
    }

    @Deprecated
    public void setChinSliming(float chinSliming) {
        this.trackerSettings.getBeautySettings().setThinFaceScale(chinSliming);
        this.filterProcessor.setFatFaceLevel(chinSliming);
    }

    /**
     * 美肤，美白
     */
    @Deprecated
    public void setSkinWhitening(float whitening) {
        this.trackerSettings.getBeautySettings2().setWhite(whitening);
        this.filterProcessor.setFaceShapeLevel(whitening);
    }

    /**
     * 美肤，磨皮
     */
    @Deprecated
    public void setSkinBlemishRemoval(float rosy) {
        this.trackerSettings.getBeautySettings2().setDermabrasion(rosy);
        this.filterProcessor.setEyeLevel(rosy);
    }

    /**
     * 美肤,饱和度
     *
     * @param saturation saturation
     */
    @Deprecated
    public void setSkinSaturation(float saturation) {
        this.trackerSettings.getBeautySettings2().setSaturated(saturation);
        this.filterProcessor.setChinLevel(saturation);
    }

    /**
     * 美肤,粉嫩
     */
    @Deprecated
    public void setSkinTenderness(float pink) {
        this.trackerSettings.getBeautySettings2().setPink(pink);
        this.filterProcessor.setNoseLevel(pink);
    }

    /**
     * Only takes effect if called before build(). A non-null assembler is kept as it is there and
     * is not given the settings.
     */
    public AGTrackerManager setFilterAssembler(AGFilterAssembler assembler) {
        this.filterAssembler = assembler;
        return this;
    }

    public void setMute(boolean mute) {
        // Affects only the sound controller, which exists from the constructor, so this works
        // before build().
        this.soundPlayer.setMuted(mute);
    }

    public AGTrackerManager setStickerMgr(IStickerMgr stickerMgr) {
        this.stickerMgr = stickerMgr;
        return this;
    }

    /**
     * 设置一些独立细节
     *
     * @param trackerSetting {@link AGTrackerSettings}
     */
    public AGTrackerManager setTrackerSetting(AGTrackerSettings trackerSetting) {
        this.trackerSettings = trackerSetting;
        return this;
    }

    /**
     * @param faceId 调度摄像头 {@link Camera.CameraInfo#CAMERA_FACING_FRONT}
     *               {@link Camera.CameraInfo#CAMERA_FACING_BACK}
     */
    public void switchCamera(int faceId) {
        // Updates the face id and recomputes the orientation for it, then passes the id to the
        // pipeline's setStickerIndex; the filter list is not rebuilt.
        this.trackerSettings.setCameraFaceId(faceId);
        this.trackerSettings.setCameraOrientation(FTCameraUtils.getOrientation(Config.getContext(), faceId));
        this.filterProcessor.setStickerIndex(faceId);
    }

    /**
     * 切换关闭{@link AGFilterType}
     *
     * @param type 滤镜类型
     */
    public void switchDistortion(AGFilterType type) {
        List<GPUImageFilter> filters = this.filterAssembler.onDistortionChanged(type);
        this.setFilters(filters);
    }

    /**
     * 切换展示人脸轮廓
     */
    public void switchDrawPoints() {
        List<GPUImageFilter> filters = this.filterAssembler.onSwitchDrawPoints();
        this.setFilters(filters);
    }

    /**
     * 切换滤镜
     *
     * @param filter 图片滤镜
     */
    public void switchFilter(AGFilter filter) {
        List<GPUImageFilter> filters = this.filterAssembler.onFilterChangeImage(filter);
        this.setFilters(filters);
    }

    /**
     * 调度贴纸开关
     *
     * @param stickerConfig 贴纸配置
     */
    public void switchSticker(StickerConfig stickerConfig) {
        // The current stickers are read before switching, so this list holds the outgoing set.
        List<Sticker> stickers = stickerMgr.getCurrentStickers();
        this.stickerMgr.switchSticker(stickerConfig);
        // The assembler rebuilds the filter list for the new config before the pipeline receives
        // it. The old stickers stay unreleased until the delayed task runs on the constructor
        // thread's Looper.
        List<GPUImageFilter> filters = this.filterAssembler.onStickerChanged(stickerConfig);
        this.setFilters(filters);
        // release the previous stickers after a delay
        handler.postDelayed(new ReleaseStickersTask(this, stickers), 2000L);
    }

    /**
     * @param data   待追踪的数据
     * @param scaled 需要旋转的角度
     * @param width  预览宽
     * @param height 预览高
     * @param type   数据格式 {@link AGYuvDataFormat}
     * @param index  摄像头id {@link Camera.CameraInfo#CAMERA_FACING_FRONT}
     *               {@link Camera.CameraInfo#CAMERA_FACING_BACK}
     * @return 追踪摄像头捕获的帧
     */
    public AGTrackResult track(final byte[] data, final int scaled, final int width, final int height, final int type, final int index) {
        // Delegates to the pipeline on the calling thread; the result can be passed to the onDraw
        // overloads that take an AGTrackResult.
        return this.filterProcessor.trackFace(data, scaled, width, height, type, index);
    }

    /**
     * 混合水印
     *
     * @param enable enable
     * @param bitmap image
     * @param rect   location
     */
    public void updateBlendImage(boolean enable, final Bitmap bitmap, final RectF rect) {
        this.setFilters(this.filterAssembler.onBlendImageUpdated(enable, bitmap, rect));
    }

    /**
     * 添加水印
     *
     * @param enable enable
     * @param bitmap image
     * @param rect   location
     */
    public void updateWaterMark(boolean enable, final Bitmap bitmap, final RectF rect) {
        this.setFilters(this.filterAssembler.onWaterMarkUpdated(enable, bitmap, rect));
    }

    /**
     * 处理2D纹理
     *
     * @param textureId 纹理id
     * @param width     纹理宽
     * @param height    纹理高
     * @param rotation  需要旋转的角度
     * @param result    人脸追踪结果
     * @return 处理完毕
     */
    public int onDrawTexture2D(int textureId, int width, int height, int rotation,
                               AGTrackResult result) {
        // Uses the same needTrack rule as the overload without a result and passes the caller's
        // tracking result along.
        boolean needTrack = trackerSettings.isNeedTrack();
        return this.filterProcessor.drawFrameWithResult(textureId, width, height,
                rotation, needTrack, result);
    }

    public int onDrawOESTexture(int textureId, int width, int height, AGTrackResult result) {
        int texture = filterProcessor.drawFboTexture(textureId, width, height);
        // Unlike the rotation overload, this path passes no size or rotation on after the
        // framebuffer copy.
        return onDrawTexture2D(texture, result);
    }

    public int onDrawTexture2D(int textureId, AGTrackResult result) {
        return this.filterProcessor.drawTrackedFrame(textureId, result);
    }

    /**
     * 美肤,美白
     *
     * @param progress Progress[0,100]
     */
    public void setSkinWhitening(int progress) {
        // Progress is mapped into the settings range and read back, so the pipeline gets the
        // mapped value: progress 50 gives 0.4 + 0.2 * 50 / 100 = 0.5.
        this.trackerSettings.getBeautySettings2().setWhiteProgress(progress);
        this.filterProcessor.setFaceShapeLevel(this.trackerSettings.getBeautySettings2().getWhite());
    }

    /**
     * 美肤,磨皮
     *
     * @param progress [0,100]
     */
    public void setSkinBlemishRemoval(int progress) {
        // Progress 0 gives -1.7 and progress 100 gives 0.4; for example 50 gives -1.7 + 2.1 * 0.5
        // = -0.65.
        this.trackerSettings.getBeautySettings2().setDermabrasionProgress(progress);
        this.filterProcessor.setEyeLevel(this.trackerSettings.getBeautySettings2().getDermabrasion());
    }

    /**
     * 美肤,饱和度
     *
     * @param progress [0,100]
     */
    public void setSkinSaturation(int progress) {
        // Progress 0 maps to 0.2 and progress 100 to 1.1, so 50 gives 0.65.
        this.trackerSettings.getBeautySettings2().setSaturatedProgress(progress);
        this.filterProcessor.setChinLevel(this.trackerSettings.getBeautySettings2().getSaturated());
    }

    /**
     * 美肤,粉嫩
     *
     * @param progress [0,100]
     */
    public void setSkinTenderness(int progress) {
        // The pink range runs from -0.5 to -0.2, so progress 50 gives -0.35.
        this.trackerSettings.getBeautySettings2().setPinkProgress(progress);
        this.filterProcessor.setNoseLevel(this.trackerSettings.getBeautySettings2().getPink());
    }

    /**
     * 大眼 [0,100]
     *
     * @param progress [0,100]
     */
    public void setEyeMagnifying(int progress) {
        // Progress 0 gives 0.0 and 100 gives 0.15; 50 gives 0.075.
        this.trackerSettings.getBeautySettings().setBigEyeScaleProgress(progress);
        this.filterProcessor.setStickerIntensity(this.trackerSettings.getBeautySettings().getBigEyeScale());
    }

    /**
     * 瘦脸 [0,100]
     *
     * @param progress [0,100]
     */
    public void setChinSliming(int progress) {
        // The thin-face range decreases: progress 0 gives 0.99, 100 gives 0.95 and 50 gives 0.97.
        this.trackerSettings.getBeautySettings().setThinFaceScaleProgress(progress);
        this.filterProcessor.setFatFaceLevel(this.trackerSettings.getBeautySettings().getThinFaceScale());
    }
}
