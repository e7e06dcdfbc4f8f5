/*
 * Displays a text overlay of video call statistics from the Agora engine, built into a multi-line
 * string by updateText. The data lives in static fields filled by the static setters, so every
 * instance shows the same values and callers can supply stats without holding the view. resetStats
 * clears all of these fields. Each section is added only when its data is present, and a newline
 * goes in only when earlier text exists. On attach the view posts updateTask, which is built from
 * this view, and on detach it removes that task.
 */
package io.wondrous.sns.ui;

import com.meetme.util.NumberUtils;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.wondrous.sns.model.Bounds;
import io.wondrous.sns.resources.ViewIds;

/**
 * An overlay that displays video call statistics.
 */
public class StatsOverlayView extends AppCompatTextView {

    /**
     * Public so other code can find the overlay by this id, which applyDefaultStyle assigns to
     * every instance.
     */
    public static final int fpsViewId = ViewIds.sns_internal_agora_fps_view;

    /**
     * Static state shared by all instances and kept until a setter or resetStats replaces it; a
     * null value means updateText skips the matching section.
     */
    private static String infoText;
    private static Integer uid;
    private static Bounds localStats;
    private static Bounds remoteStats;
    private static Bounds remoteGuestStats;
    private static VideoEncoderConfiguration broadcasterVideoProfile;
    private static VideoEncoderConfiguration guestVideoProfile;
    private static IRtcEngineEventHandler.RtcStats rtcStats;

    private final Runnable updateTask = new RepeatingRunnable(this);

    public StatsOverlayView(Context context) {
        this(context, null);
    }

    public StatsOverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatsOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        applyDefaultStyle();
    }

    public static void setInfo(String infoText, Integer uid) {
        StatsOverlayView.infoText = infoText;
        StatsOverlayView.uid = uid;
    }

    public static void setLocalStats(IRtcEngineEventHandler.LocalVideoStats stats) {
        // A null stats object clears the stored value, which is how resetStats empties this
        // section.
        localStats = stats == null ? null : new Bounds(stats.sentFrameRate, stats.sentBitrate);
    }

    public static void setRemoteStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
        remoteStats = stats == null ? null : new Bounds(stats.receivedFrameRate, stats.receivedBitrate, stats.width, stats.height);
    }

    public static void setRemoteGuestStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
        remoteGuestStats = stats == null ? null : new Bounds(stats.receivedFrameRate, stats.receivedBitrate, stats.width, stats.height);
    }

    public static void setRtcStats(IRtcEngineEventHandler.RtcStats rtcStats) {
        StatsOverlayView.rtcStats = rtcStats;
    }

    public static void setBroadcasterVideoProfile(VideoEncoderConfiguration broadcasterVideoProfile) {
        StatsOverlayView.broadcasterVideoProfile = broadcasterVideoProfile;
    }

    public static void setGuestVideoProfile(VideoEncoderConfiguration guestVideoProfile) {
        StatsOverlayView.guestVideoProfile = guestVideoProfile;
    }

    public static void resetStats() {
        setInfo(null, null);
        setLocalStats(null);
        setRemoteStats(null);
        setRemoteGuestStats(null);
        setRtcStats(null);
        setGuestVideoProfile(null);
        setBroadcasterVideoProfile(null);
    }

    private void applyDefaultStyle() {
        // transparent black
        setBackgroundColor(Color.argb((int)(255f * 0.2f), 0, 0, 0));

        setTextColor(Color.YELLOW);
        setId(fpsViewId);

        // The shadow radius scales with screen density, so at density 3.0 it is 6 px and keeps the
        // same physical size on every screen.
        setShadowLayer(2f * getResources().getDisplayMetrics().density, 0, 0, Color.WHITE);
    }


    final void updateText() {
        StringBuilder sb = new StringBuilder();
        // A uid is printed only together with infoText; a uid with no info text shows nothing.
        if (infoText != null) {
            sb.append(infoText);
            if (uid != null) {
                sb.append("; uid=").append(NumberUtils.formatUid(uid));
            }
        }

        if (rtcStats != null) {
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append("users=").append(rtcStats.users);
            sb.append("; time=").append(rtcStats.totalDuration);
            // Integer division truncates, so 2047 bytes shows as 1 KB and anything under 1024
            // bytes shows as 0 KB.
            sb.append("\n   rx=").append(rtcStats.rxBytes / 1024).append(" KB");
            sb.append(", tx=").append(rtcStats.txBytes / 1024).append(" KB");
        }

        // A stream with 0 fps or 0 kbps is hidden instead of being shown as zeros, because both
        // values must be above zero; updateText prints x as fps and y as kbps.
        if (localStats != null && localStats.x > 0 && localStats.y > 0) {
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append("tx: ");
            sb.append("fps=").append(localStats.x);
            sb.append("\n   kbps=").append(localStats.y);

            if (rtcStats != null) {
                sb.append("; a=").append(rtcStats.txAudioKBitRate);
                sb.append(", v=").append(rtcStats.txVideoKBitRate);
            }
        }

        if (remoteStats != null && remoteStats.y > 0 && remoteStats.x > 0) {
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append("rx: ");
            sb.append(remoteStats.width).append("x").append(remoteStats.height);
            sb.append("\n   fps=").append(remoteStats.x);
            sb.append("\n   kbps=").append(remoteStats.y);

            if (rtcStats != null) {
                sb.append("; v=").append(rtcStats.rxVideoKBitRate);
                sb.append(", a=").append(rtcStats.rxAudioKBitRate);
            }

            // The broadcaster encoder profile is printed only inside the rx section, so it is
            // absent when remoteStats is missing or zero, even if a profile is set.
            if (broadcasterVideoProfile != null) {
                sb.append("\n   VEC = dimensions: ").append(broadcasterVideoProfile.dimensions.height).append("X").append(broadcasterVideoProfile.dimensions.width);
                sb.append("\n frame rate: ").append(broadcasterVideoProfile.frameRate);
                sb.append("\n bit rate: ").append(broadcasterVideoProfile.bitrate);
            }
        }
        if (remoteGuestStats != null && remoteGuestStats.y > 0 && remoteGuestStats.x > 0) {
            if (sb.length() > 0) {
                sb.append("\n");
            }
            sb.append("rx(g): ");
            sb.append(remoteGuestStats.width).append("x").append(remoteGuestStats.height);
            sb.append("\n   fps=").append(remoteGuestStats.x);
            sb.append("\n   kbps=").append(remoteGuestStats.y);

            // The guest encoder profile likewise appears only when the remote guest stats pass the
            // check above.
            if (guestVideoProfile != null) {
                sb.append("\n   VEC = dimensions: ").append(guestVideoProfile.dimensions.height).append("X").append(guestVideoProfile.dimensions.width);
                sb.append("\n frame rate: ").append(guestVideoProfile.frameRate);
                sb.append("\n bit rate: ").append(guestVideoProfile.bitrate);
            }
        }

        this.setText(sb.toString());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(updateTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes any pending post of updateTask so it does not run after the view leaves its
        // window; the next attach posts it again.
        removeCallbacks(updateTask);
        super.onDetachedFromWindow();
    }
}
