/*
 * Stand-in for the RTC SDK's engine (io.agora.rtc.RtcEngine), not the real library: the real one needs native
 * code that cannot load on a JVM. create() gives an io.agora.rtc.internal.RtcEngineImpl, which joins channels
 * held in this process and renders video into the views made by CreateRendererView. The members the app only
 * overrides or passes through answer 0, false or null here.
 */
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.internal.RtcEngineImpl;
import io.agora.rtc.live.LiveInjectStreamConfig;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.mediaio.IVideoSink;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.AgoraImage;
import io.agora.rtc.video.AgoraVideoFrame;
import io.agora.rtc.video.ViEAndroidGLES20;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoCompositingLayout;
import io.agora.rtc.video.VideoEncoderConfiguration;

public abstract class RtcEngine {

    private static RtcEngineImpl sInstance;

    /**
     * Gives the one engine of the process, made on the first call. An empty app id is refused.
     */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler)
            throws Exception {
        if (context == null || appId == null || appId.trim().isEmpty()) {
            throw new IllegalArgumentException("an app id is required");
        }
        if (sInstance == null) {
            sInstance = new RtcEngineImpl(context, appId, handler);
        }
        return sInstance;
    }

    /** Leaves the channel of the engine made by create() and drops it. */
    public static synchronized void destroy() {
        if (sInstance != null) {
            sInstance.leaveChannel();
            sInstance = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new ViEAndroidGLES20(context);
    }

    public abstract int disableVideo();
    public int addInjectStreamUrl(String url, LiveInjectStreamConfig config) { return 0; }
    public int addPublishStreamUrl(String url, boolean transcodingEnabled) { return 0; }
    public int addVideoWatermark(AgoraImage watermark) { return 0; }
    public int adjustAudioMixingPlayoutVolume(int volume) { return 0; }
    public int adjustAudioMixingPublishVolume(int volume) { return 0; }
    public int adjustAudioMixingVolume(int volume) { return 0; }
    public int adjustPlaybackSignalVolume(int volume) { return 0; }
    public int adjustRecordingSignalVolume(int volume) { return 0; }
    public boolean enableHighPerfWifiMode(boolean enable) { return false; }
    public int clearVideoCompositingLayout() { return 0; }
    public int clearVideoWatermarks() { return 0; }
    public int complain(String callId, String description) { return 0; }
    public int configPublisher(PublisherConfiguration config) { return 0; }
    public int createDataStream(boolean reliable, boolean ordered) { return 0; }
    public int disableAudio() { return 0; }
    public int disableLastmileTest() { return 0; }
    public void monitorBluetoothHeadsetEvent(boolean enabled) {}
    public void monitorHeadsetEvent(boolean enabled) {}
    public void setPreferHeadset(boolean enabled) {}
    public int enableAudio() { return 0; }
    public int enableAudioQualityIndication(boolean enable) { return 0; }
    public int enableAudioVolumeIndication(int interval, int smooth) { return 0; }
    public int enableDualStreamMode(boolean enable) { return 0; }
    public int enableInEarMonitoring(boolean enabled) { return 0; }
    public int enableLastmileTest() { return 0; }
    public int enableLocalAudio(boolean enabled) { return 0; }
    public int enableLocalVideo(boolean enabled) { return 0; }
    public abstract int enableVideo();
    public int enableWebSdkInteroperability(boolean enabled) { return 0; }
    /**
     * This gives null here, while the real engine gives its sound-effect manager, so a caller that
     * uses the result unchecked gets a NullPointerException.
     */
    public IAudioEffectManager getAudioEffectManager() { return null; }
    public int getAudioMixingCurrentPosition() { return 0; }
    public int getAudioMixingDuration() { return 0; }
    /**
     * This is null here even while in a channel, whereas the real engine gives the id of the
     * current call.
     */
    public String getCallId() { return null; }
    /**
     * This is fixed at 0 here, which matches none of the real SDK's connection states; those start
     * at 1 for disconnected and reach 3 once connected.
     */
    public int getConnectionState() { return 0; }
    public long getNativeHandle() { return 0; }
    public String getParameter(String parameter, String args) { return null; }
    /**
     * This is always false here, and setEnableSpeakerphone ignores its argument, so a speaker
     * toggle read back from this engine never shows on, unlike the real route check.
     */
    public boolean isSpeakerphoneEnabled() { return false; }
    public abstract int joinChannel(String token, String channel, String optionalInfo, int uid);
    public abstract int leaveChannel();
    public int muteAllRemoteAudioStreams(boolean muted) { return 0; }
    public int muteAllRemoteVideoStreams(boolean muted) { return 0; }
    public abstract int muteLocalAudioStream(boolean mute);
    public abstract int muteLocalVideoStream(boolean mute);
    public abstract int muteRemoteAudioStream(int uid, boolean muted);
    public int muteRemoteVideoStream(int uid, boolean muted) { return 0; }
    public int pauseAudio() { return 0; }
    public int pauseAudioMixing() { return 0; }
    public int pushExternalAudioFrame(byte[] data, long timestamp) { return 0; }
    public abstract boolean pushExternalVideoFrame(AgoraVideoFrame frame);
    public int rate(String callId, int rating, String description) { return 0; }
    public int registerAudioFrameObserver(IAudioFrameObserver observer) { return 0; }
    public int removeInjectStreamUrl(String url) { return 0; }
    public int removePublishStreamUrl(String url) { return 0; }
    public int renewToken(String token) { return 0; }
    public int resumeAudio() { return 0; }
    public int resumeAudioMixing() { return 0; }
    public int sendStreamMessage(int streamId, byte[] message) { return 0; }
    public int setAudioMixingPosition(int pos) { return 0; }
    public int setAudioProfile(int profile, int scenario) { return 0; }
    public abstract int setChannelProfile(int profile);
    public abstract int setClientRole(int role);
    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) { return 0; }
    public int setDefaultMuteAllRemoteAudioStreams(boolean muted) { return 0; }
    public int setDefaultMuteAllRemoteVideoStreams(boolean muted) { return 0; }
    public int setEnableSpeakerphone(boolean enabled) { return 0; }
    public int setEncryptionMode(String encryptionMode) { return 0; }
    public int setEncryptionSecret(String secret) { return 0; }
    public int setExternalAudioSource(boolean enabled, int sampleRate, int channels) { return 0; }
    public abstract void setExternalVideoSource(boolean enable, boolean useTexture, boolean pushMode);
    public int setHighQualityAudioParameters(boolean fullband, boolean stereo, boolean fullBitrate) { return 0; }
    public int setInEarMonitoringVolume(int volume) { return 0; }
    public int setLiveTranscoding(LiveTranscoding transcoding) { return 0; }
    public int setLocalPublishFallbackOption(int option) { return 0; }
    public int setLocalRenderMode(int mode) { return 0; }
    public int setLocalVideoMirrorMode(int mode) { return 0; }
    public int setLocalVideoRenderer(IVideoSink render) { return 0; }
    public int setLocalVoiceEqualization(int bandFrequency, int bandGain) { return 0; }
    public int setLocalVoicePitch(double pitch) { return 0; }
    public int setLocalVoiceReverb(int reverbKey, int value) { return 0; }
    public int setLogFile(String filePath) { return 0; }
    public int setLogFilter(int filter) { return 0; }
    public int setMixedAudioFrameParameters(int sampleRate, int samplesPerCall) { return 0; }
    public int setParameters(String parameter) { return 0; }
    public int setPlaybackAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) { return 0; }
    public int setRecordingAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) { return 0; }
    public int setRemoteDefaultVideoStreamType(int streamType) { return 0; }
    public int setRemoteRenderMode(int uid, int mode) { return 0; }
    public int setRemoteSubscribeFallbackOption(int option) { return 0; }
    public int setRemoteVideoRenderer(int uid, IVideoSink render) { return 0; }
    public int setRemoteVideoStreamType(int uid, int type) { return 0; }
    public int setVideoCompositingLayout(VideoCompositingLayout layout) { return 0; }
    public abstract int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration);
    public int setVideoProfile(int profile, int bitrate, int frameRate, int width) { return 0; }
    public int setVideoProfile(int profile, boolean swapWidthAndHeight) { return 0; }
    public int setVideoQualityParameters(boolean preferFrameRateOverImageQuality) { return 0; }
    public int setVideoSource(IVideoSource source) { return 0; }
    public abstract int setupLocalVideo(VideoCanvas local);
    public abstract int setupRemoteVideo(VideoCanvas remote);
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) { return 0; }
    public int startAudioRecording(String filePath, int quality) { return 0; }
    public int startEchoTest() { return 0; }
    public abstract int startPreview();
    public int stopAudioMixing() { return 0; }
    public int stopAudioRecording() { return 0; }
    public int stopEchoTest() { return 0; }
    public abstract int stopPreview();
    public abstract int switchCamera();
    public int useExternalAudioDevice() { return 0; }
    /**
     * Zoom, focus, exposure and torch calls do nothing here: each support check answers false and
     * the maximum zoom is 0, while the real engine asks the device's camera.
     */
    public float getCameraMaxZoomFactor() { return 0; }
    public boolean isCameraAutoFocusFaceModeSupported() { return false; }
    public boolean isCameraExposurePositionSupported() { return false; }
    public boolean isCameraFocusSupported() { return false; }
    public boolean isCameraTorchSupported() { return false; }
    public boolean isCameraZoomSupported() { return false; }
    public boolean isTextureEncodeSupported() { return false; }
    public int setCameraAutoFocusFaceModeEnabled(boolean enabled) { return 0; }
    public int setCameraExposurePosition(float positionXinView, float positionYinView) { return 0; }
    public int setCameraFocusPositionInPreview(float positionX, float positionY) { return 0; }
    public int setCameraTorchOn(boolean isOn) { return 0; }
    public int setCameraZoomFactor(float factor) { return 0; }
}
