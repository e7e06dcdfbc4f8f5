/*
 * MockEngine stands in for RtcEngine without doing any audio, video or network work. Nearly every
 * override returns 0, false or null at once. Only joinChannel and leaveChannel act: they call the
 * supplied event handler directly, on the caller's thread, and keep the last joined channel in a
 * static field. joinChannel reports a successful join and then a first decoded video frame from
 * remote uid 1. leaveChannel clears the channel and reports the leave. The nested Receiver turns
 * ACTION_MOCK broadcasts into single handler callbacks and takes the engine's last channel when
 * the intent names none, so handler events can be triggered by sending a broadcast.
 */
package com.meetme.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import io.agora.rtc.IAudioEffectManager;
import io.agora.rtc.IAudioFrameObserver;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.PublisherConfiguration;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.live.LiveInjectStreamConfig;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.mediaio.IVideoSink;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.AgoraImage;
import io.agora.rtc.video.AgoraVideoFrame;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoCompositingLayout;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.Random;

/**
 * Extends RtcEngine directly, so it can be passed wherever an RtcEngine is expected. No override
 * touches native state, which is why getNativeHandle gives 0 and getAudioEffectManager gives null.
 */
public class MockEngine extends RtcEngine {


    /**
     * Intent action the Receiver answers to; a broadcast with any other action is ignored before
     * its extras are read.
     */
    public static final String ACTION_MOCK = "com.meetme.intent.action.MOCK";

    /**
     * Target of every callback simulated by joinChannel and leaveChannel; set once by the
     * constructor.
     */
    private final IRtcEngineEventHandler mHandler;

    /**
     * Source of the local uid that joinChannel picks when the caller passes no positive uid.
     */
    private final Random mRand = new Random();

    /**
     * Channel from the most recent joinChannel on any instance, or null after a leaveChannel. It
     * is static and package-visible because Receiver holds no engine reference and reads it as its
     * default channel name.
     */
    static String sLastChannel;

    /**
     * Tracks whether the simulated remote video event has fired; joinChannel, leaveChannel and
     * disableVideo all reset it to false.
     */
    private boolean isVideoDecoded = false;

    /**
     * The handler is not checked here; a null handler makes joinChannel and leaveChannel throw
     * NullPointerException when they fire callbacks.
     */
    MockEngine(IRtcEngineEventHandler handler) {
        mHandler = handler;
    }

    @Override
    public int disableVideo() {
        // Only the flag changes; no callback is fired or withdrawn.
        isVideoDecoded = false;
        return 0;
    }

    @Override
    public int addInjectStreamUrl(String url, LiveInjectStreamConfig config) {
        // No server is contacted; the int-returning stubs from here on report 0 unless noted.
        return 0;
    }

    @Override
    public int addPublishStreamUrl(String url, boolean transcodingEnabled) {
        return 0;
    }

    @Override
    public int addVideoWatermark(AgoraImage watermark) {
        return 0;
    }

    @Override
    public int adjustAudioMixingPlayoutVolume(int volume) {
        return 0;
    }

    @Override
    public int adjustAudioMixingPublishVolume(int volume) {
        return 0;
    }

    @Override
    public int adjustAudioMixingVolume(int volume) {
        return 0;
    }

    @Override
    public int adjustPlaybackSignalVolume(int volume) {
        return 0;
    }

    @Override
    public int adjustRecordingSignalVolume(int volume) {
        return 0;
    }

    @Override
    public boolean enableHighPerfWifiMode(boolean enable) {
        // Boolean stubs report false, not the success value the int stubs give.
        return false;
    }

    @Override
    public int clearVideoCompositingLayout() {
        return 0;
    }

    @Override
    public int clearVideoWatermarks() {
        return 0;
    }

    @Override
    public int complain(String callId, String description) {
        return 0;
    }

    @Override
    public int configPublisher(PublisherConfiguration config) {
        return 0;
    }

    /**
     * Every call yields stream id 0, so separate calls cannot be told apart by id.
     */
    @Override
    public int createDataStream(boolean reliable, boolean ordered) {
        return 0;
    }

    @Override
    public int disableAudio() {
        return 0;
    }

    @Override
    public int disableLastmileTest() {
        return 0;
    }

    /**
     * Void stubs such as this one leave all state untouched.
     */
    @Override
    public void monitorBluetoothHeadsetEvent(boolean enabled) {

    }

    @Override
    public void monitorHeadsetEvent(boolean enabled) {

    }

    @Override
    public void setPreferHeadset(boolean enabled) {

    }

    @Override
    public int enableAudio() {
        return 0;
    }

    @Override
    public int enableAudioQualityIndication(boolean enable) {
        return 0;
    }

    @Override
    public int enableAudioVolumeIndication(int interval, int smooth) {
        return 0;
    }

    @Override
    public int enableDualStreamMode(boolean enable) {
        return 0;
    }

    @Override
    public int enableInEarMonitoring(boolean enabled) {
        return 0;
    }

    @Override
    public int enableLastmileTest() {
        return 0;
    }

    @Override
    public int enableLocalAudio(boolean enabled) {
        return 0;
    }

    @Override
    public int enableLocalVideo(boolean enabled) {
        return 0;
    }

    @Override
    public int enableVideo() {
        return 0;
    }

    @Override
    public int enableWebSdkInteroperability(boolean enabled) {
        return 0;
    }

    /**
     * No effect manager exists, so callers receive null rather than an object.
     */
    @Override
    public IAudioEffectManager getAudioEffectManager() {
        return null;
    }

    @Override
    public int getAudioMixingCurrentPosition() {
        return 0;
    }

    @Override
    public int getAudioMixingDuration() {
        return 0;
    }

    /**
     * No call has an id here, so callers receive null.
     */
    @Override
    public String getCallId() {
        return null;
    }

    @Override
    public int getConnectionState() {
        return 0;
    }

    /**
     * There is no native engine behind this class; the handle is 0.
     */
    @Override
    public long getNativeHandle() {
        return 0;
    }

    @Override
    public String getParameter(String parameter, String args) {
        return null;
    }

    @Override
    public boolean isSpeakerphoneEnabled() {
        return false;
    }

    @Override
    public int joinChannel(String token, String channel, String optionalInfo, final int uid) {
        // Recorded before any callback fires, so a Receiver event sent from inside a handler
        // already sees the new channel.
        sLastChannel = channel;
        isVideoDecoded = false;

        // A positive uid is kept as given. Otherwise a random int shifted left by one is used.
        // That value is always even, so it is never 1, the uid of the simulated remote user, but
        // it can be 0 or negative. Example: nextInt() returning 5 gives 10, while 0x40000000
        // overflows to 0x80000000, the most negative int.
        int actualUid = uid > 0 ? uid : mRand.nextInt() << 1;
        // The handler hears about the join before joinChannel returns, with 50 as the fixed last
        // argument.
        mHandler.onJoinChannelSuccess(channel, actualUid, 50);

        // The flag was cleared at the top of this method, so this check passes on every join.
        // actualUid decides the outcome: the event is skipped only when the local user is uid 1,
        // so the local user is never reported as the remote one. The remote frame is a fixed 300
        // by 250.
        if (!isVideoDecoded && actualUid != 1) {
            mHandler.onFirstRemoteVideoDecoded(1,
                    300,
                    250,
                    50);

            // Only fire this event once
            isVideoDecoded = true;
        }

        // No failure code is ever simulated.
        return 0;
    }

    @Override
    public int leaveChannel() {
        // With this cleared, Receiver passes a null channel name for join and rejoin events until
        // the next joinChannel.
        sLastChannel = null;
        isVideoDecoded = false;
        // The stats argument is null, as it is for Receiver's onLeaveChannel, so a handler that
        // reads it gets null.
        mHandler.onLeaveChannel(null);
        return 0;
    }

    @Override
    public int muteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    @Override
    public int muteAllRemoteVideoStreams(boolean muted) {
        return 0;
    }

    @Override
    public int muteLocalAudioStream(boolean mute) {
        return 0;
    }

    @Override
    public int muteLocalVideoStream(boolean mute) {
        return 0;
    }

    @Override
    public int muteRemoteAudioStream(int uid, boolean muted) {
        return 0;
    }

    @Override
    public int muteRemoteVideoStream(int uid, boolean muted) {
        return 0;
    }

    @Override
    public int pauseAudio() {
        return 0;
    }

    @Override
    public int pauseAudioMixing() {
        return 0;
    }

    @Override
    public int pushExternalAudioFrame(byte[] data, long timestamp) {
        return 0;
    }

    /**
     * Reports the frame as not accepted; nothing is buffered.
     */
    @Override
    public boolean pushExternalVideoFrame(AgoraVideoFrame frame) {
        return false;
    }

    @Override
    public int rate(String callId, int rating, String description) {
        return 0;
    }

    @Override
    public int registerAudioFrameObserver(IAudioFrameObserver observer) {
        return 0;
    }

    @Override
    public int removeInjectStreamUrl(String url) {
        return 0;
    }

    @Override
    public int removePublishStreamUrl(String url) {
        return 0;
    }

    @Override
    public int renewToken(String token) {
        return 0;
    }

    @Override
    public int resumeAudio() {
        return 0;
    }

    @Override
    public int resumeAudioMixing() {
        return 0;
    }

    /**
     * The message is dropped and no receive callback is fired.
     */
    @Override
    public int sendStreamMessage(int streamId, byte[] message) {
        return 0;
    }

    @Override
    public int setAudioMixingPosition(int pos) {
        return 0;
    }

    @Override
    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    @Override
    public int setChannelProfile(int profile) {
        return 0;
    }

    @Override
    public int setClientRole(int role) {
        return 0;
    }

    @Override
    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        return 0;
    }

    @Override
    public int setDefaultMuteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    @Override
    public int setDefaultMuteAllRemoteVideoStreams(boolean muted) {
        return 0;
    }

    @Override
    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    @Override
    public int setEncryptionMode(String encryptionMode) {
        return 0;
    }

    @Override
    public int setEncryptionSecret(String secret) {
        return 0;
    }

    @Override
    public int setExternalAudioSource(boolean enabled, int sampleRate, int channels) {
        return 0;
    }

    /**
     * No-op: no source is switched, and the method has no return value.
     */
    @Override
    public void setExternalVideoSource(boolean enable, boolean useTexture, boolean pushMode) {
    }

    @Override
    public int setHighQualityAudioParameters(boolean fullband, boolean stereo, boolean fullBitrate) {
        return 0;
    }

    @Override
    public int setInEarMonitoringVolume(int volume) {
        return 0;
    }

    @Override
    public int setLiveTranscoding(LiveTranscoding transcoding) {
        return 0;
    }

    @Override
    public int setLocalPublishFallbackOption(int option) {
        return 0;
    }

    @Override
    public int setLocalRenderMode(int mode) {
        return 0;
    }

    @Override
    public int setLocalVideoMirrorMode(int mode) {
        return 0;
    }

    @Override
    public int setLocalVideoRenderer(IVideoSink render) {
        return 0;
    }

    @Override
    public int setLocalVoiceEqualization(int bandFrequency, int bandGain) {
        return 0;
    }

    @Override
    public int setLocalVoicePitch(double pitch) {
        return 0;
    }

    @Override
    public int setLocalVoiceReverb(int reverbKey, int value) {
        return 0;
    }

    @Override
    public int setLogFile(String filePath) {
        return 0;
    }

    @Override
    public int setLogFilter(int filter) {
        return 0;
    }

    @Override
    public int setMixedAudioFrameParameters(int sampleRate, int samplesPerCall) {
        return 0;
    }

    @Override
    public int setParameters(String parameter) {
        return 0;
    }

    @Override
    public int setPlaybackAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) {
        return 0;
    }

    @Override
    public int setRecordingAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) {
        return 0;
    }

    @Override
    public int setRemoteDefaultVideoStreamType(int streamType) {
        return 0;
    }

    @Override
    public int setRemoteRenderMode(int uid, int mode) {
        return 0;
    }

    @Override
    public int setRemoteSubscribeFallbackOption(int option) {
        return 0;
    }

    @Override
    public int setRemoteVideoRenderer(int uid, IVideoSink render) {
        return 0;
    }

    @Override
    public int setRemoteVideoStreamType(int uid, int type) {
        return 0;
    }

    @Override
    public int setVideoCompositingLayout(VideoCompositingLayout layout) {
        return 0;
    }

    @Override
    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        return 0;
    }

    @Override
    public int setVideoProfile(int profile, int bitrate, int frameRate, int width) {
        return 0;
    }

    @Override
    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        return 0;
    }

    @Override
    public int setVideoQualityParameters(boolean preferFrameRateOverImageQuality) {
        return 0;
    }

    @Override
    public int setVideoSource(IVideoSource source) {
        return 0;
    }

    @Override
    public int setupLocalVideo(VideoCanvas local) {
        return 0;
    }

    @Override
    public int setupRemoteVideo(VideoCanvas remote) {
        return 0;
    }

    /**
     * No file is opened and no mixing callbacks follow.
     */
    @Override
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        return 0;
    }

    @Override
    public int startAudioRecording(String filePath, int quality) {
        return 0;
    }

    @Override
    public int startEchoTest() {
        return 0;
    }

    @Override
    public int startPreview() {
        return 0;
    }

    @Override
    public int stopAudioMixing() {
        return 0;
    }

    @Override
    public int stopAudioRecording() {
        return 0;
    }

    @Override
    public int stopEchoTest() {
        return 0;
    }

    @Override
    public int stopPreview() {
        return 0;
    }

    @Override
    public int switchCamera() {
        return 0;
    }

    @Override
    public int useExternalAudioDevice() {
        return 0;
    }

    /**
     * Reports a zero maximum zoom, matching the false from isCameraZoomSupported.
     */
    @Override
    public float getCameraMaxZoomFactor() {
        return 0;
    }

    /**
     * This and the following capability queries all report false.
     */
    @Override
    public boolean isCameraAutoFocusFaceModeSupported() {
        return false;
    }

    @Override
    public boolean isCameraExposurePositionSupported() {
        return false;
    }

    @Override
    public boolean isCameraFocusSupported() {
        return false;
    }

    @Override
    public boolean isCameraTorchSupported() {
        return false;
    }

    @Override
    public boolean isCameraZoomSupported() {
        return false;
    }

    @Override
    public boolean isTextureEncodeSupported() {
        return false;
    }

    @Override
    public int setCameraAutoFocusFaceModeEnabled(boolean enabled) {
        return 0;
    }

    @Override
    public int setCameraExposurePosition(float positionXinView, float positionYinView) {
        return 0;
    }

    @Override
    public int setCameraFocusPositionInPreview(float positionX, float positionY) {
        return 0;
    }

    @Override
    public int setCameraTorchOn(boolean isOn) {
        return 0;
    }

    @Override
    public int setCameraZoomFactor(float factor) {
        // Accepts any factor without range checking and reports success.
        return 0;
    }

    /**
     * A BroadcastReceiver that maps one event-name extra to one call on its own handler. It
     * depends on no MockEngine instance and shares only sLastChannel with it. It receives nothing
     * until it is registered with a Context.
     */
    public static class Receiver extends BroadcastReceiver {

        private final IRtcEngineEventHandler mHandler;

        public Receiver(IRtcEngineEventHandler handler) {
            mHandler = handler;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Filters by action here as well, which matters when the receiver's filter matches
            // more than ACTION_MOCK.
            if (!ACTION_MOCK.equals(intent.getAction())) return;

            String event = intent.getStringExtra("event");
            // A missing or empty event extra ends handling with no callback.
            if (TextUtils.isEmpty(event)) return;

            // Defaults to 1, the uid joinChannel uses for its simulated remote user, so an intent
            // without a uid targets that user. Only the video-decoded and user-offline events read
            // it.
            int uid = intent.getIntExtra("uid", 1);

            String channelName = intent.getStringExtra("channelName");
            // Falls back to the last joined channel. That is null if nothing has been joined or
            // leaveChannel has run since.
            if (TextUtils.isEmpty(channelName)) channelName = sLastChannel;

            // The event name is first mapped to a code, with matching that is exact and
            // case-sensitive. An unknown name keeps -1, so the second switch matches no case and
            // nothing is called. Example: event "onUserOffline" with uid 7 gives type 6 and then
            // onUserOffline(7, 0).
            int type = -1;
            switch (event) {
                case "onConnectionInterrupted":
                    type = 0;
                    break;
                case "onConnectionLost":
                    type = 1;
                    break;
                case "onFirstRemoteVideoDecoded":
                    type = 2;
                    break;
                case "onJoinChannelSuccess":
                    type = 3;
                    break;
                case "onRejoinChannelSuccess":
                    type = 4;
                    break;
                case "onLeaveChannel":
                    type = 5;
                    break;
                case "onUserOffline":
                    type = 6;
                    break;

            }

            switch (type) {
                case 0:
                    mHandler.onConnectionInterrupted();
                    break;
                case 1:
                    mHandler.onConnectionLost();
                    break;
                case 2:
                    // Uses the intent's uid with the same fixed 300 by 250 frame that joinChannel
                    // reports.
                    mHandler.onFirstRemoteVideoDecoded(uid, 300, 250, 50);
                    break;
                case 3:
                    // Reports local uid 0, not the intent's uid or any uid chosen by joinChannel,
                    // with 50 as the last argument.
                    mHandler.onJoinChannelSuccess(channelName, 0, 50);
                    break;
                case 4:
                    // Same arguments as the join event, including a possibly null channel name.
                    mHandler.onRejoinChannelSuccess(channelName, 0, 50);
                    break;
                case 5:
                    mHandler.onLeaveChannel(null);
                    break;
                case 6:
                    // The second argument is fixed at 0 for every simulated offline event.
                    mHandler.onUserOffline(uid, 0);
                    break;
            }
        }
    }
}
