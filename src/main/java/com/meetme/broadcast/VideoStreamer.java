package com.meetme.broadcast;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.SurfaceView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.digest.effect.FaceUnityEffect;
import com.meetme.broadcast.faceunity.EffectSurfaceView;
import com.meetme.broadcast.faceunity.FUManager;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.internal.RtcEngineImpl;
import io.agora.rtc.live.LiveInjectStreamConfig;
import io.agora.rtc.video.AgoraImage;
import io.agora.rtc.video.AgoraVideoFrame;
import io.agora.rtc.video.ViEAndroidGLES20;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Convenience Wrapper for Agora Engine.
 */
@SuppressWarnings("unused")
public class VideoStreamer {

    private final static String TAG = VideoStreamer.class.getSimpleName();

    public static final int ERR_ENGINE_LOAD_FAILED = -1;
    public static final String KEY_TIMEOUT = "rtc.connection_lost_period";
    public static final int UID_STREAMER = 1;
    static final int CAMERA_FRONT = 1;
    static final int CAMERA_BACK = 0;
    /**
     * Format for setting string parameters to the Agora SDK
     */
    private final static String PARAM_FORMAT_STRING = "{\"%s\":\"%s\"}";
    /**
     * Format for setting numerical parameters to the Agora SDK. Read the
     * Agora documentation for a list of the actual {@link Constants}
     */
    private final static String PARAM_FORMAT_NUM = "{\"%s\":%d}";
    /**
     * Indicates the debug log level in log file.
     */
    private static final int LOG_LEVEL_DEBUG = 0x0800;
    /**
     * Indicates the info log level in log file.
     */
    private static final int LOG_LEVEL_INFO = 0x0001;
    /**
     * Indicates the warning log level in log file.
     */
    private static final int LOG_LEVEL_WARNING = 0x0002;
    /**
     * Indicates the error log level in log file.
     */
    private static final int LOG_LEVEL_ERROR = 0x0004;
    /**
     * Indicates the fatal log level in log file.
     */
    private static final int LOG_LEVEL_FATAL = 0x0008;
    /**
     * The method call succeeds
     */
    private static final int SUCCESS = 0;
    /**
     * Default timeout if the connection isn't established after 30 seconds
     */
    private static final long TIMEOUT = 30 * 1000;
    private boolean mIsBroadcasting;
    private boolean mIsLiveBroadcasting = false;
    private int mCameraOrientation;
    private String mCurrentChannel = null;
    private String mAppId = null;
    private FUManager mFuManager;
    private WeakReference<EffectSurfaceView> mEffectSurfaceViewRef;
    private RtcEngine mEngine;
    private boolean mFUEnabled = false;
    private Context mContext;

    public VideoStreamer(@NonNull Context context, RtcEngine engine) {
        createStreamer(context, engine);
    }

    public VideoStreamer(@NonNull Context context, @NonNull IRtcEngineEventHandler rtcEventHandler, @NonNull String appId) {
        RtcEngine engine = null;
        try {
            // A failed create is only logged; the null engine is passed on and isInitialized
            // reports false.
            engine = RtcEngine.create(context, appId, rtcEventHandler);
        } catch (Exception e) {
            BroadcastUtils.logE(TAG, "Unable to create RTCEngine", e);
        }
        // The app id is stored even when creation failed.
        mAppId = appId;
        createStreamer(context, engine);
    }

    @NonNull
    public static Constants.AudioProfile getAudioProfileFromString(String profile) {

        // Null or empty input and any unknown name all give DEFAULT; matching is case sensitive.
        if (TextUtils.isEmpty(profile)) {
            return Constants.AudioProfile.DEFAULT;
        }

        switch (profile) {
            case "musicStandard":
                return Constants.AudioProfile.MUSIC_STANDARD;
            case "musicStandardStereo":
                return Constants.AudioProfile.MUSIC_STANDARD_STEREO;
            case "musicHighQuality":
                return Constants.AudioProfile.MUSIC_HIGH_QUALITY;
            case "musicHighQualityStereo":
                return Constants.AudioProfile.MUSIC_HIGH_QUALITY_STEREO;
            case "speechStandard":
                return Constants.AudioProfile.SPEECH_STANDARD;
        }

        return Constants.AudioProfile.DEFAULT;
    }

    @NonNull
    public static Constants.AudioScenario getAudioScenarioFromString(String profile) {

        if (TextUtils.isEmpty(profile)) {
            return Constants.AudioScenario.DEFAULT;
        }

        switch (profile) {
            case "chatRoomEntertainment":
                return Constants.AudioScenario.CHATROOM_ENTERTAINMENT;
            case "education":
                return Constants.AudioScenario.EDUCATION;
            case "gameStreaming":
                return Constants.AudioScenario.GAME_STREAMING;
            case "showRoom":
                return Constants.AudioScenario.SHOWROOM;
            case "chatRoomGaming":
                return Constants.AudioScenario.CHATROOM_GAMING;
        }

        return Constants.AudioScenario.DEFAULT;
    }

    public static VideoEncoderConfiguration getVideoEnconderConfigFromString(String data) {

        VideoEncoderConfiguration.VideoDimensions demensions;
        VideoEncoderConfiguration.FRAME_RATE frameRate;

        // Empty input and unknown names both fall back to 640x360 at 24 fps, the same as
        // "360P_10".
        if (TextUtils.isEmpty(data)) {
            demensions = VideoEncoderConfiguration.VD_640x360;
            frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24;
        } else {
            switch (data) {
                case "120P":
                    demensions = VideoEncoderConfiguration.VD_160x120;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
                    break;
                case "120P_3":
                    demensions = VideoEncoderConfiguration.VD_120x120;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
                    break;
                case "180P":
                    demensions = VideoEncoderConfiguration.VD_320x180;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
                    break;
                case "180P_3":
                    demensions = VideoEncoderConfiguration.VD_180x180;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
                    break;
                case "180P_4":
                    demensions = VideoEncoderConfiguration.VD_240x180;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
                    break;
                case "240P":
                    demensions = VideoEncoderConfiguration.VD_320x240;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
                    break;
                case "240P_3":
                    demensions = VideoEncoderConfiguration.VD_240x240;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
                    break;
                case "240P_4":
                    demensions = VideoEncoderConfiguration.VD_424x240;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
                    break;
                case "360P":
                case "360P_9":
                    demensions = VideoEncoderConfiguration.VD_640x360;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
                    break;
                case "360P_10":
                case "360P_11":
                    demensions = VideoEncoderConfiguration.VD_640x360;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24;
                    break;
                case "360P_3":
                    demensions = VideoEncoderConfiguration.VD_360x360;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
                    break;
                case "360P_4":
                    demensions = VideoEncoderConfiguration.VD_640x360;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30;
                    break;
                case "360P_6":
                    demensions = VideoEncoderConfiguration.VD_360x360;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30;
                    break;
                case "360P_7":
                    demensions = VideoEncoderConfiguration.VD_480x360;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
                    break;
                case "360P_8":
                    demensions = VideoEncoderConfiguration.VD_480x360;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30;
                    break;
                case "480P":
                    demensions = VideoEncoderConfiguration.VD_640x480;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
                    break;
                case "480P_3":
                    demensions = VideoEncoderConfiguration.VD_480x480;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
                    break;
                case "480P_4":
                    demensions = VideoEncoderConfiguration.VD_640x480;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30;
                    break;
                case "480P_6":
                    demensions = VideoEncoderConfiguration.VD_480x480;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30;
                    break;
                case "480P_8":
                    demensions = VideoEncoderConfiguration.VD_840x480;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
                    break;
                case "480P_9":
                    demensions = VideoEncoderConfiguration.VD_840x480;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30;
                    break;
                case "720P":
                    demensions = VideoEncoderConfiguration.VD_1280x720;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
                    break;
                case "720P_3":
                    demensions = VideoEncoderConfiguration.VD_1280x720;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30;
                    break;
                case "720P_5":
                    demensions = VideoEncoderConfiguration.VD_960x720;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
                    break;
                case "720P_6":
                    demensions = VideoEncoderConfiguration.VD_960x720;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30;
                    break;
                default:
                    demensions = VideoEncoderConfiguration.VD_640x360;
                    frameRate = VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24;
            }
        }

        // Bitrate 0 is passed with a fixed portrait orientation for every profile.
        return new VideoEncoderConfiguration(demensions, frameRate, 0,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT);
    }

    /*
     * Check if the effects surface is enabled or not. If it returns false, the Agora renderer view will be used
     * instead of the EffectSurfaceView
     */
    private boolean isEffectsSurfaceEnabled(Context context) {
        // All three must hold: GLES2 support, broadcaster role and effects on. setBroadcastParams
        // and setFaceUnityEnabled must therefore run before createLocalSurfaceView for the effect
        // view to be chosen.
        return ViEAndroidGLES20.IsSupported(context)
                && mIsBroadcasting
                && mFUEnabled;
    }

    public int addInjectStreamUrl(String url, LiveInjectStreamConfig config) {
        return mEngine.addInjectStreamUrl(url, config);
    }

    public int addVideoWatermark(AgoraImage logo) {
        return mEngine.addVideoWatermark(logo);
    }

    public int clearVideoWatermarks() {
        return mEngine.clearVideoWatermarks();
    }

    /**
     * Used to create a surface view for the local client and start the preview. If Face Unity effects are
     * enabled while broadcasting, the returned view is an {@link EffectSurfaceView}.
     */
    public SurfaceView createLocalSurfaceView(@NonNull Context context, int broadcastUid) {
        SurfaceView surface = createRendererView(context);
        BroadcastUtils.logV(TAG, "Creating Local Video with uid " + broadcastUid);
        mEngine.setupLocalVideo(new VideoCanvas(surface, Constants.RENDER_MODE_HIDDEN, broadcastUid));
        // The camera choice can only be applied through the implementation class; other engine
        // types keep their default camera.
        if (mEngine instanceof RtcEngineImpl) {
            ((RtcEngineImpl) mEngine).setVideoCamera(mCameraOrientation);
        }

        /*
         * Sets an external renderer. This is only used by the EffectSurfaceView used with FaceUnity effects
         */
        if (surface instanceof EffectSurfaceView) {
            ((EffectSurfaceView) surface).setOnRendererStatusListener(mFuManager);
        }

        // Preview starts only after the canvas and listener are attached, so the first frames
        // reach the right view.
        mEngine.startPreview();
        return surface;
    }

    /**
     * Creates a surface view for the remote client
     */
    public SurfaceView createRemoteSurfaceView(@NonNull Context context, int uid) {
        SurfaceView surface = RtcEngine.CreateRendererView(context);
        BroadcastUtils.logV(TAG, "Creating Remote Video with uid " + uid);
        mEngine.setupRemoteVideo(new VideoCanvas(surface, Constants.RENDER_MODE_HIDDEN, uid));
        mEngine.setRemoteRenderMode(uid, Constants.RENDER_MODE_HIDDEN);
        // Remote audio is unmuted each time a view is made, so a user muted earlier becomes
        // audible again on re-creation.
        muteUid(uid, false);
        return surface;
    }

    /**
     * Disables the audio module.
     */
    public void disableAudio() {
        if (mEngine != null) {
            mEngine.disableAudio();
        }
    }

    /**
     * Enables the audio module.
     */
    public void enableAudio() {
        if (mEngine != null) {
            mEngine.enableAudio();
        }
    }

    public void enableSpeaker(boolean enable) {
        if (mEngine != null) {
            mEngine.setEnableSpeakerphone(enable);
        }
    }

    String getAgoraAppId() {
        return mAppId;
    }

    public String getCurrentChannel() {
        return mCurrentChannel;
    }

    /**
     * Also serves as the null check for setCameraFlash.
     */
    public boolean hasFlashSupport() {
        return mEngine != null && mEngine.isCameraTorchSupported();
    }

    public boolean isInitialized() {
        return mEngine != null;
    }

    public boolean isLiveBroadcasting() {
        return mIsLiveBroadcasting;
    }

    public boolean isTextureEncodeSupported() {
        return mEngine.isTextureEncodeSupported();
    }
    /**
     * Joins the channel with the default client assigned ID. If the channel with the specified channel
     * name doesn't exist, this method automatically creates a channel and joins the channel.
     *
     * @param uid    uid used by the channel when broadcasting; 0 is passed otherwise
     */
    public boolean joinChannel(@NonNull String channelName, int uid) {
        mCurrentChannel = channelName;
        // The live flag follows only broadcasters; for audience it keeps whatever value it had.
        if (mIsBroadcasting) {
            mIsLiveBroadcasting = true;
        }
        // Audience members join with uid 0 so the engine assigns one; the given uid is used only
        // when broadcasting.
        return mEngine.joinChannel(null, channelName, null, mIsBroadcasting ? uid : 0) == SUCCESS;
    }

    /**
     * Allows a user to leave a channel
     */
    public void leaveChannel(boolean halt, boolean stopPreview) {
        mCurrentChannel = null;
        if (mIsBroadcasting) {
            mIsLiveBroadcasting = false;
        }

        // The effect view and manager are destroyed on every leave, even without halt, so effects
        // must be re-enabled before the next broadcast; the manager is dropped so that a later
        // setFaceUnityEnabled(true) builds a new one.
        if (mEffectSurfaceViewRef != null && mEffectSurfaceViewRef.get() != null) {
            mEffectSurfaceViewRef.get().onDestroy();
        }

        if (mFuManager != null) {
            mFuManager.onDestroy();
            mFuManager = null;
        }

        if (mEngine != null) {
            // Stopping preview is optional so a caller can keep the camera showing between
            // channels.
            if (stopPreview) {
                mEngine.stopPreview();
            }

            mEngine.leaveChannel();

            // Halting drops the engine and the global RtcEngine instance; afterwards only the
            // null-checked methods are usable, the others throw.
            if (halt) {
                mEngine = null;
                RtcEngine.destroy();
                mContext = null;
                mFuManager = null;
            }
        }
    }

    /**
     * Allows a user to leave a channel
     */
    public void leaveChannel(boolean halt) {
        leaveChannel(halt, true);
    }

    /**
     * Allows a user to leave a channel
     */
    public void leaveChannel() {
        leaveChannel(false);
    }

    public int muteLocalAudioStream(boolean mute) {
        return mEngine.muteLocalAudioStream(mute);
    }

    public int muteLocalVideoStream(boolean mute) {
        return mEngine.muteLocalVideoStream(mute);
    }

    /**
     * Stops/Resumes receiving a specified remote user's audio stream.
     *
     * @param uid    ID of the remote user.
     * @param doMute Determines whether to stop/resume receiving a specified remote user's audio
     *               stream.
     *               <ul>
     *               <li>true: Stop receiving the specified user's audio stream.</li>
     *               <li>false: Resume receiving the specified user's audio stream.</li>
     *               </ul>
     */
    public void muteUid(int uid, boolean doMute) {
        mEngine.muteRemoteAudioStream(uid, doMute);
    }

    public void onAppVisibilityChange(boolean isInBackground) {

        // Turns off the video if the app is in the background.
        if (mEngine != null) {
            // Preview is stopped before video is disabled, and video enabled before preview
            // restarts, mirroring each other.
            if (isInBackground) {
                mEngine.stopPreview();
                mEngine.disableVideo();
            } else {
                mEngine.enableVideo();
                mEngine.startPreview();
            }
        }
    }

    /**
     * Used to push frames to the Agora engine. Use {@link #setExternalVideoSource(boolean, boolean, boolean)}
     * so the custom frames are pushed to Agora as the source for the video stream
     */
    public void pushExternalVideoFrame(AgoraVideoFrame frame) {
        mEngine.pushExternalVideoFrame(frame);
    }

    public void putFaceUnityEffect(FaceUnityEffect effect) {
        if (mFuManager != null) {
            mFuManager.onEffectSelected(effect);
        }
    }

    public void removeFaceUnityEffect(FaceUnityEffect effect) {
        if (mFuManager != null) {
            mFuManager.onEffectRemoved(effect);
        }
    }

    public int removeInjectStreamUrl(String url) {
        return mEngine.removeInjectStreamUrl(url);
    }

    /*
     * Sets the pitch of the local voice, the values of the ten equalization bands
     * and the values of the reverberation keys.
     */
    public void setAudioEffect(double localVoicePitch, int bandWidth0, int bandWidth1, int bandWidth2, int bandWidth3,
                               int bandWidth4, int bandWidth5, int bandWidth6, int bandWidth7, int bandWidth8, int bandWidth9,
                               int gain0, int gain1, int gain2, int gain3, int gain4) {
        mEngine.setLocalVoicePitch(localVoicePitch);
        // Band indices 0 to 9 map one to one onto bandWidth0 to bandWidth9.
        mEngine.setLocalVoiceEqualization(0, bandWidth0);
        mEngine.setLocalVoiceEqualization(1, bandWidth1);
        mEngine.setLocalVoiceEqualization(2, bandWidth2);
        mEngine.setLocalVoiceEqualization(3, bandWidth3);
        mEngine.setLocalVoiceEqualization(4, bandWidth4);
        mEngine.setLocalVoiceEqualization(5, bandWidth5);
        mEngine.setLocalVoiceEqualization(6, bandWidth6);
        mEngine.setLocalVoiceEqualization(7, bandWidth7);
        mEngine.setLocalVoiceEqualization(8, bandWidth8);
        mEngine.setLocalVoiceEqualization(9, bandWidth9);

        // Reverb keys are passed in the order 2, 3, 4, 0, 1, so gain0 goes to key 2 and gain3 to
        // key 0.
        mEngine.setLocalVoiceReverb(2, gain0);
        mEngine.setLocalVoiceReverb(3, gain1);
        mEngine.setLocalVoiceReverb(4, gain2);
        mEngine.setLocalVoiceReverb(0, gain3);
        mEngine.setLocalVoiceReverb(1, gain4);
    }

    public int setAudioProfile(@NonNull Constants.AudioProfile profile, @NonNull Constants.AudioScenario scenario) {
        int agoraProfile = Constants.AudioProfile.getValue(profile);
        int agoraScenario = Constants.AudioScenario.getValue(scenario);

        return mEngine.setAudioProfile(agoraProfile, agoraScenario);
    }

    public void setBroadcastParams(boolean isBroadcasting, VideoEncoderConfiguration videoEncoderConfig,
                                   boolean broadcastToWebRtc) {
        BroadcastUtils.logV(TAG, "Setting broadcast params. isBroadcasting: " + isBroadcasting
                + ", videoEncoderConfiguration: " + videoEncoderConfig + ", enableWebRtc:" + broadcastToWebRtc);
        mIsBroadcasting = isBroadcasting;

        // The role follows the flag just stored, so isBroadcasting also decides later joinChannel
        // uids and the effect surface.
        setClientRole(mIsBroadcasting
                ? Constants.CLIENT_ROLE_BROADCASTER
                : Constants.CLIENT_ROLE_AUDIENCE);
        setVideoEncoderConfiguration(videoEncoderConfig);
        mEngine.enableWebSdkInteroperability(broadcastToWebRtc);
    }

    public void setCameraFlash(boolean isOn) {
        if (hasFlashSupport()) {
            mEngine.setCameraTorchOn(isOn);
        }
    }

    public void setChannelProfile(int channelProfileSDKConstant) {
        mEngine.setChannelProfile(channelProfileSDKConstant);
    }

    public void setClientRole(int role) {
        mEngine.setClientRole(role);
    }

    /**
     * Used in conjunction with {@link #pushExternalVideoFrame(AgoraVideoFrame)} to use the pushed frames
     * as the source of the video data for streaming
     */
    public void setExternalVideoSource(boolean enable, boolean useTexture, boolean enablePushMode) {
        mEngine.setExternalVideoSource(enable, useTexture, enablePushMode);
    }

    /**
     * To use Face Unity effects, {@link EffectSurfaceView} and {@link FUManager} must be used for proper render
     * callbacks. If enabled, the returned surface view from {@link #createLocalSurfaceView(Context, int)} will be
     * the EffectSurfaceView and an external video source is set. Otherwise, the external video source is turned off.
     *
     * @param enabled whether or not to use the EffectSurfaceView
     */
    public void setFaceUnityEnabled(boolean enabled) {
        // Calling with the current value does nothing, so the external video source is not reset
        // repeatedly, unless leaveChannel dropped the manager.
        if (mFUEnabled != enabled || (enabled && mFuManager == null)) {
            // Any previous manager is torn down before the source changes, so two managers never
            // feed the engine at once.
            if (mFuManager != null) {
                mFuManager.onDestroy();
                mFuManager = null;
            }

            if (enabled) {
                // Needs mContext, so this must run after createStreamer succeeded and before
                // leaveChannel(true) cleared it.
                mFuManager = new FUManager(mContext, mEngine);
                // Texture push mode matches what FUManager supplies; turning effects off hands
                // capture back to the engine's camera.
                mEngine.setExternalVideoSource(true, true, true);
            } else {
                mEngine.setExternalVideoSource(false, false, false);
            }
            mFUEnabled = enabled;
        }
    }

    /**
     * Sets a parameter that contains a numerical value.<br>
     * {code
     * {"'key'":'value'""}
     * }
     *
     * @param key   Defines the key of the JSON-formatted string.
     * @param value Defines the value associated with the given key for the JSON-formatted
     *              string.
     */
    public void setParameter(@NonNull String key, long value) {
        // Produces e.g. {"rtc.connection_lost_period":30000}; the key is inserted unescaped, so it
        // must not contain quotes.
        mEngine.setParameters(String.format(Locale.US, PARAM_FORMAT_NUM, key, value));
    }

    /**
     * Sets a parameter that contains a String value.<br>
     * {code
     * {"'key'":"'value'""}
     * }
     *
     * @param key   Defines the key of the JSON-formatted string.
     * @param value Defines the value associated with the given key for the JSON-formatted
     *              string.
     */
    public void setParameter(@NonNull String key, String value) {
        // The value is quoted but not escaped; a null value becomes the text "null" inside quotes.
        mEngine.setParameters(String.format(Locale.US, PARAM_FORMAT_STRING, key, value));
    }

    /**
     * This method sets the video encoder configuration of the broadcaster side.
     */
    public void setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        mEngine.setVideoEncoderConfiguration(config);
    }

    /**
     * Switches between front and rear cameras
     */
    public void switchCamera() {
        // With the effect view live, it owns the camera, so the switch goes through it instead of
        // the engine.
        if (mEffectSurfaceViewRef != null && mEffectSurfaceViewRef.get() != null) {
            mEffectSurfaceViewRef.get().changeCamera();
        } else {
            mEngine.switchCamera();
        }

        // Registers the new orientation
        mCameraOrientation = mCameraOrientation == CAMERA_FRONT ? CAMERA_BACK : CAMERA_FRONT;
        if (mContext != null) {
            BroadcastUtils.setLastCameraOrientation(mContext, mCameraOrientation);
        }
    }

    private SurfaceView createRendererView(Context context) {
        SurfaceView surface;

        if (isEffectsSurfaceEnabled(context)) {
            // Built from the stored application context, not the argument; the view is held weakly
            // so this class never keeps it alive after its window goes away.
            surface = new EffectSurfaceView(mContext);
            mEffectSurfaceViewRef = new WeakReference<>((EffectSurfaceView) surface);
        } else {
            surface = RtcEngine.CreateRendererView(context);
        }
        return surface;
    }

    private void createStreamer(@NonNull Context context, RtcEngine engine) {
        // The engine may be null when creation failed; every later step is skipped then, so
        // mContext and mCameraOrientation stay unset and most public methods will throw on the
        // null engine.
        mEngine = engine;
        RtcEngine engine1 = mEngine;

        if (engine1 == null) {
            BroadcastUtils.logE(TAG, "engine == null");
            return;
        }

        engine1.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
        mEngine.enableVideo();
        mEngine.setDefaultAudioRoutetoSpeakerphone(true);
        mEngine.setVideoQualityParameters(true);

        if (BroadcastUtils.AGORA_DEBUG) {
            mEngine.setLogFilter(LOG_LEVEL_DEBUG);
            // Below KitKat, writing the log file to external storage requires WRITE_EXTERNAL_STORAGE permission
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                BroadcastUtils.logW("Unable to create log file, permissions not granted");
            } else {
                File directory = new File(context.getExternalFilesDir(null), "debug");
                if (!directory.exists()) {
                    directory.mkdirs();
                }

                File logFile;
                try {
                    logFile = new File(directory, "agora-log.txt");
                    // createNewFile returns false when the file already exists, which is fine
                    // here: the engine is pointed at the same path either way.
                    logFile.createNewFile();
                    mEngine.setLogFile(logFile.getAbsolutePath());
                } catch (IOException e) {
                    BroadcastUtils.logE("Error creating logfile", e);
                }
            }
        }

        // The application context is kept rather than the caller's, so this object outlives no
        // Activity; FUManager and EffectSurfaceView are built from this value.
        mContext = context.getApplicationContext();
        mCameraOrientation = BroadcastUtils.hasFrontCamera(context) ? CAMERA_FRONT : CAMERA_BACK;

        // hasFrontCamera only yields CAMERA_FRONT or CAMERA_BACK, so this guard changes nothing
        // today; it keeps the value valid if that mapping grows.
        if (mCameraOrientation != CAMERA_FRONT && mCameraOrientation != CAMERA_BACK) {
            mCameraOrientation = CAMERA_BACK;
        }

        // Sent as {"rtc.connection_lost_period":30000}, the timeout in milliseconds.
        setParameter(KEY_TIMEOUT, TIMEOUT);
    }
}
