/*
 * Stand-in for the RTC SDK's engine implementation (io.agora.rtc.internal), not the real library: the real one
 * sends video through the vendor's network with native code. This one keeps its channels in this process:
 * engines made with the same app id that join the same channel name see each other. A broadcaster's camera
 * (a plain frame in the colour of the camera in use) or pushed frames are shown in its local view and in the
 * remote views that the other members set up for its uid; join, leave, user joined and offline, first frame
 * and stats callbacks reach each member's handler. Join and leave callbacks come on the calling thread, stats
 * every two seconds on the main thread.
 * One lock, that of the channel table, guards every engine.
 */
package io.agora.rtc.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.AgoraVideoFrame;
import io.agora.rtc.video.ViEAndroidGLES20;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * onRejoinChannelSuccess, onConnectionInterrupted, onConnectionLost and onError are never called
 * by this class, while the real SDK raises them when the network drops or an error occurs.
 */
public class RtcEngineImpl extends RtcEngine {

    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_REFUSED = -5;
    private static final int ERR_NOT_IN_CHANNEL = -7;
    private static final long STATS_PERIOD_MS = 2000;
    /** Camera colours, indexed by camera (0 back, 1 front), so a switch of camera shows. */
    private static final int[] CAMERA_COLORS = {Color.rgb(40, 90, 200), Color.rgb(220, 120, 40)};

    /** Channels of this process, keyed by app id and channel name. */
    private static final Map<String, List<RtcEngineImpl>> sChannels = new HashMap<>();
    private static final Random sRandom = new Random();

    private final String mAppId;
    private final IRtcEngineEventHandler mHandler;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Runnable mStatsTask = this::reportStats;

    private int mRole = Constants.CLIENT_ROLE_AUDIENCE;
    private boolean mVideoEnabled;
    private boolean mLocalVideoMuted;
    private boolean mPreviewing;
    private boolean mExternalSource;
    private int mCamera = 1;
    private VideoEncoderConfiguration mEncoderConfig;
    private VideoCanvas mLocalCanvas;
    private final Map<Integer, VideoCanvas> mRemoteCanvases = new HashMap<>();
    private final Set<Integer> mMutedAudio = new HashSet<>();

    private String mChannelKey;
    private int mUid;
    private long mJoinedAt;
    /** The last frame this engine captured or was given. */
    private Bitmap mFrame;
    /** Remote users whose first frame was reported, with the frames and bytes received in this period. */
    private final Map<Integer, int[]> mReceived = new HashMap<>();
    private int mSentFrames;
    private int mSentBytes;
    private int mTotalTx;
    private int mTotalRx;

    public RtcEngineImpl(Context context, String appId, IRtcEngineEventHandler handler) {
        mAppId = appId;
        mHandler = handler;
    }

    /** The real engine loads its native libraries here; the stand-in has none to load. */
    public static boolean initializeNativeLibs() {
        return true;
    }

    /** Chooses the camera: 1 for the front one, 0 for the back one. */
    public int setVideoCamera(int camera) {
        mCamera = camera;
        capture();
        return 0;
    }

    @Override
    public int joinChannel(String token, String channel, String optionalInfo, int uid) {
        // The token and optionalInfo are never read here, so any token joins. Unlike the real SDK,
        // which calls back on its own thread, onJoinChannelSuccess and onUserJoined run before
        // joinChannel returns and under the channel lock, with their elapsed value fixed at 0.
        synchronized (sChannels) {
            if (channel == null || channel.isEmpty()) {
                return ERR_INVALID_ARGUMENT;
            }
            if (mChannelKey != null) {
                return ERR_REFUSED;
            }
            mChannelKey = mAppId + '/' + channel;
            List<RtcEngineImpl> members = sChannels.get(mChannelKey);
            if (members == null) {
                members = new ArrayList<>();
                sChannels.put(mChannelKey, members);
            }
            mUid = uid != 0 ? uid : freeUid(members);
            mJoinedAt = SystemClock.elapsedRealtime();
            members.add(this);
            mHandler.onJoinChannelSuccess(channel, mUid, 0);
            for (RtcEngineImpl other : new ArrayList<>(members)) {
                if (other != this && other.isBroadcaster()) {
                    mHandler.onUserJoined(other.mUid, 0);
                    if (other.sendsVideo()) {
                        receive(other.mUid, other.mFrame);
                    }
                }
            }
            if (isBroadcaster()) {
                announce();
            }
            mMainHandler.postDelayed(mStatsTask, STATS_PERIOD_MS);
            return 0;
        }
    }

    @Override
    public int leaveChannel() {
        synchronized (sChannels) {
            if (mChannelKey == null) {
                return ERR_NOT_IN_CHANNEL;
            }
            mMainHandler.removeCallbacks(mStatsTask);
            IRtcEngineEventHandler.RtcStats stats = rtcStats();
            List<RtcEngineImpl> members = sChannels.get(mChannelKey);
            members.remove(this);
            if (members.isEmpty()) {
                sChannels.remove(mChannelKey);
            }
            if (isBroadcaster()) {
                for (RtcEngineImpl other : members) {
                    other.onRemoteGone(mUid, Constants.USER_OFFLINE_QUIT);
                }
            }
            mChannelKey = null;
            mReceived.clear();
            mHandler.onLeaveChannel(stats);
            return 0;
        }
    }

    @Override
    public int setClientRole(int role) {
        synchronized (sChannels) {
            if (role != Constants.CLIENT_ROLE_BROADCASTER && role != Constants.CLIENT_ROLE_AUDIENCE) {
                return ERR_INVALID_ARGUMENT;
            }
            boolean wasBroadcaster = isBroadcaster();
            mRole = role;
            if (mChannelKey != null && wasBroadcaster != isBroadcaster()) {
                if (isBroadcaster()) {
                    announce();
                } else {
                    for (RtcEngineImpl other : members()) {
                        other.onRemoteGone(mUid, Constants.USER_OFFLINE_BECOME_AUDIENCE);
                    }
                }
            }
            return 0;
        }
    }

    @Override
    public int setChannelProfile(int profile) {
        // Only live broadcasting is accepted, and the profile is not stored; the real SDK also
        // takes the communication profile, 0, which gives an error here.
        return profile == Constants.CHANNEL_PROFILE_LIVE_BROADCASTING ? 0 : ERR_INVALID_ARGUMENT;
    }

    @Override
    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        // Only the dimensions are used here, to size the camera frames in capture(); the other
        // settings have no effect, while the real encoder follows them.
        mEncoderConfig = configuration;
        return 0;
    }

    @Override
    public int enableVideo() {
        mVideoEnabled = true;
        return 0;
    }

    @Override
    public int disableVideo() {
        mVideoEnabled = false;
        return 0;
    }

    @Override
    public int muteLocalVideoStream(boolean mute) {
        mLocalVideoMuted = mute;
        return 0;
    }

    @Override
    public int muteLocalAudioStream(boolean mute) {
        // The flag is ignored because no audio passes between engines here, so muting local or
        // remote audio has no audible effect, unlike in the real SDK.
        return 0;
    }

    @Override
    public int muteRemoteAudioStream(int uid, boolean muted) {
        if (muted) {
            mMutedAudio.add(uid);
        } else {
            mMutedAudio.remove(uid);
        }
        return 0;
    }

    @Override
    public int setupLocalVideo(VideoCanvas local) {
        mLocalCanvas = local;
        render(local, mFrame);
        return 0;
    }

    @Override
    public int setupRemoteVideo(VideoCanvas remote) {
        synchronized (sChannels) {
            mRemoteCanvases.put(remote.uid, remote);
            for (RtcEngineImpl other : members()) {
                if (other.mUid == remote.uid && other.sendsVideo()) {
                    render(remote, other.mFrame);
                }
            }
            return 0;
        }
    }

    @Override
    public int startPreview() {
        mPreviewing = true;
        capture();
        return 0;
    }

    @Override
    public int stopPreview() {
        mPreviewing = false;
        return 0;
    }

    @Override
    public int switchCamera() {
        return setVideoCamera(mCamera == 1 ? 0 : 1);
    }

    @Override
    public void setExternalVideoSource(boolean enable, boolean useTexture, boolean pushMode) {
        mExternalSource = enable;
    }

    /**
     * Sends an RGBA or NV21 frame of an external source; texture frames need GL and are refused.
     */
    @Override
    public boolean pushExternalVideoFrame(AgoraVideoFrame frame) {
        if (!mExternalSource || frame == null || frame.buf == null || frame.stride <= 0 || frame.height <= 0) {
            return false;
        }
        // Only format, buf, stride and height are read, and stride is taken as the width in
        // pixels; any other field of the frame is not applied.
        int width = frame.stride;
        int height = frame.height;
        int[] pixels = new int[width * height];
        if (frame.format == AgoraVideoFrame.FORMAT_RGBA && frame.buf.length >= pixels.length * 4) {
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = Color.argb(frame.buf[i * 4 + 3] & 0xff, frame.buf[i * 4] & 0xff,
                        frame.buf[i * 4 + 1] & 0xff, frame.buf[i * 4 + 2] & 0xff);
            }
        } else if (frame.format == AgoraVideoFrame.FORMAT_NV21 && frame.buf.length >= pixels.length * 3 / 2) {
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int luma = frame.buf[y * width + x] & 0xff;
                    int uv = pixels.length + (y / 2) * width + (x & ~1);
                    int v = (frame.buf[uv] & 0xff) - 128;
                    int u = (frame.buf[uv + 1] & 0xff) - 128;
                    pixels[y * width + x] = Color.rgb(clamp(luma + 1.402f * v),
                            clamp(luma - 0.344f * u - 0.714f * v), clamp(luma + 1.772f * u));
                }
            }
        } else {
            return false;
        }
        send(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888));
        return true;
    }

    /** The camera gives one frame in its colour while previewing, unless an external source feeds the engine. */
    private void capture() {
        if (!mPreviewing || mExternalSource) {
            return;
        }
        // The camera here yields one still frame per startPreview or camera switch, not a steady
        // stream as a device would. As a result, the sent frame rate in the stats is 1 / 2 = 0 in
        // most periods.
        VideoEncoderConfiguration.VideoDimensions size = mEncoderConfig != null
                ? mEncoderConfig.dimensions : VideoEncoderConfiguration.VD_640x360;
        Bitmap frame = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(CAMERA_COLORS[mCamera == 1 ? 1 : 0]);
        send(frame);
    }

    private void send(Bitmap frame) {
        synchronized (sChannels) {
            mFrame = frame;
            render(mLocalCanvas, frame);
            if (mChannelKey != null && sendsVideo()) {
                // Bytes are counted at the raw NV21 size, not at an encoded size as the real SDK
                // reports. A 640x360 frame counts 640*360*3/2 = 345600 bytes, so one frame in a
                // period reports 345600*8/1000/2 = 1382 kbit/s.
                int bytes = frame.getWidth() * frame.getHeight() * 3 / 2;
                mSentFrames++;
                mSentBytes += bytes;
                mTotalTx += bytes;
                for (RtcEngineImpl other : members()) {
                    other.receive(mUid, frame);
                }
            }
        }
    }

    private void receive(int uid, Bitmap frame) {
        synchronized (sChannels) {
            int[] counts = mReceived.get(uid);
            if (counts == null) {
                counts = new int[2];
                mReceived.put(uid, counts);
                mHandler.onFirstRemoteVideoDecoded(uid, frame.getWidth(), frame.getHeight(), elapsed());
            }
            int bytes = frame.getWidth() * frame.getHeight() * 3 / 2;
            counts[0]++;
            counts[1] += bytes;
            mTotalRx += bytes;
            render(mRemoteCanvases.get(uid), frame);
        }
    }

    private void onRemoteGone(int uid, int reason) {
        synchronized (sChannels) {
            mReceived.remove(uid);
            mMutedAudio.remove(uid);
            mHandler.onUserOffline(uid, reason);
        }
    }

    /** Tells the other members that this engine now broadcasts, and sends them its frame. */
    private void announce() {
        for (RtcEngineImpl other : members()) {
            other.mHandler.onUserJoined(mUid, other.elapsed());
            if (sendsVideo()) {
                other.receive(mUid, mFrame);
            }
        }
    }

    private void reportStats() {
        IRtcEngineEventHandler.RtcStats stats;
        IRtcEngineEventHandler.LocalVideoStats local = null;
        List<IRtcEngineEventHandler.RemoteVideoStats> remotes = new ArrayList<>();
        synchronized (sChannels) {
            if (mChannelKey == null) {
                return;
            }
            int seconds = (int) (STATS_PERIOD_MS / 1000);
            stats = rtcStats();
            if (isBroadcaster()) {
                local = new IRtcEngineEventHandler.LocalVideoStats();
                local.sentFrameRate = mSentFrames / seconds;
                local.sentBitrate = mSentBytes * 8 / 1000 / seconds;
                // The audio bitrates stay 0 here, and the remote stats below leave delay at 0.
                stats.txVideoKBitRate = local.sentBitrate;
            }
            for (RtcEngineImpl other : members()) {
                int[] counts = mReceived.get(other.mUid);
                if (counts != null) {
                    IRtcEngineEventHandler.RemoteVideoStats remote = new IRtcEngineEventHandler.RemoteVideoStats();
                    remote.uid = other.mUid;
                    remote.width = other.mFrame.getWidth();
                    remote.height = other.mFrame.getHeight();
                    remote.receivedFrameRate = counts[0] / seconds;
                    remote.receivedBitrate = counts[1] * 8 / 1000 / seconds;
                    stats.rxVideoKBitRate += remote.receivedBitrate;
                    counts[0] = 0;
                    counts[1] = 0;
                    remotes.add(remote);
                }
            }
            mSentFrames = 0;
            mSentBytes = 0;
        }
        mHandler.onRtcStats(stats);
        if (local != null) {
            mHandler.onLocalVideoStats(local);
        }
        for (IRtcEngineEventHandler.RemoteVideoStats remote : remotes) {
            mHandler.onRemoteVideoStats(remote);
        }
        mMainHandler.postDelayed(mStatsTask, STATS_PERIOD_MS);
    }

    private IRtcEngineEventHandler.RtcStats rtcStats() {
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = elapsed() / 1000;
        stats.users = sChannels.get(mChannelKey).size();
        stats.txBytes = mTotalTx;
        stats.rxBytes = mTotalRx;
        return stats;
    }

    private boolean isBroadcaster() {
        return mRole == Constants.CLIENT_ROLE_BROADCASTER;
    }

    private boolean sendsVideo() {
        return isBroadcaster() && mVideoEnabled && !mLocalVideoMuted && mFrame != null;
    }

    /** The other members of this engine's channel. */
    private List<RtcEngineImpl> members() {
        List<RtcEngineImpl> others = new ArrayList<>();
        List<RtcEngineImpl> members = mChannelKey == null ? null : sChannels.get(mChannelKey);
        if (members != null) {
            for (RtcEngineImpl member : members) {
                if (member != this) {
                    others.add(member);
                }
            }
        }
        return others;
    }

    private int elapsed() {
        return (int) (SystemClock.elapsedRealtime() - mJoinedAt);
    }

    private static int freeUid(List<RtcEngineImpl> members) {
        while (true) {
            int uid = 2 + sRandom.nextInt(Integer.MAX_VALUE - 2);
            boolean used = false;
            for (RtcEngineImpl member : members) {
                used |= member.mUid == uid;
            }
            if (!used) {
                return uid;
            }
        }
    }

    private static void render(VideoCanvas canvas, Bitmap frame) {
        if (canvas != null && frame != null && canvas.view instanceof ViEAndroidGLES20) {
            ((ViEAndroidGLES20) canvas.view).renderFrame(frame);
        }
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
