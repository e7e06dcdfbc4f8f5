package io.wondrous.sns.videocalling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.google.firebase.auth.FirebaseAuth;
import com.meetme.broadcast.BroadcastService;
import com.norvevik.vidoo.storage.VidooSharedPreference;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.internal.RtcEngineImpl;
import io.wondrous.sns.R;
import io.wondrous.sns.data.LocalBackend;
import io.wondrous.sns.data.di.TmgDataComponent;
import io.wondrous.sns.data.model.videocall.VideoCallRealtimeMessage;
import io.wondrous.sns.data.model.videocall.VideoCallResponse;
import io.wondrous.sns.nextdate.dateshistory.DatesActivity;
import io.wondrous.sns.videocalling.incoming.IncomingVideoCallViewModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * A one-to-one video call from the call screen: the app's user calls another user, who accepts; the
 * screen joins the call's channel and shows the other side's video, report sends a screenshot of it,
 * and hanging up closes it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoCallJobTest {

    /** The engine's app id the call screen's streaming service runs under. */
    private static final String CALL_APP_ID = "YOUR_AGORA_APP_ID";

    private static LocalBackend backend;

    @BeforeClass
    public static void startBackEnd() {
        backend = new LocalBackend();
        System.setProperty("vidoo.backend", backend.server.baseUrl());
    }

    @AfterClass
    public static void stopBackEnd() {
        System.clearProperty("vidoo.backend");
        backend.stop();
    }

    @Test
    public void calledUserAcceptsAndTheCallShowsTheirVideoToReportUntilHangUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FirebaseAuth.getInstance().signInAnonymously();
        VidooSharedPreference session = new VidooSharedPreference(app);
        settle(() -> !session.getString("session_key", "").isEmpty());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        LocalBackend.Account callee = backend.account("Callee");
        TmgDataComponent calleeData = callee.data();
        calleeData.giftsRepo().getDiamondBalance().blockingGet();
        LiveData<VideoCallRealtimeMessage> ringing = new AnswerCallsViewModel(calleeData.videoCallRepo()).getNotifications();
        ringing.observeForever(message -> { });
        settle(() -> true);

        // The app has used the gateway before a call (here: the dates history, which says there are
        // no dates yet); a session not yet signed in to it cannot subscribe to call notifications.
        DatesActivity dates = Robolectric.buildActivity(DatesActivity.class).setup().get();
        settle(() -> dates.findViewById(R.id.sns_next_date_dates_empty_view) != null);

        ServiceController<BroadcastService> engine = Robolectric.buildService(BroadcastService.class,
                BroadcastService.createIntent(app, CALL_APP_ID)).create().startCommand(0, 1);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BroadcastService.class),
                engine.get().onBind(null));
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        VideoCallActivity.startWithUserId(profile, callee.tmgId);
        Intent call = shadowOf(profile).getNextStartedActivity();
        VideoCallActivity screen = Robolectric.buildActivity(VideoCallActivity.class, call).setup().get();
        TextView status = screen.findViewById(R.id.sns_video_call_status);
        settle(() -> ringing.getValue() != null);
        assertEquals(screen.getString(R.string.sns_video_call_waiting_for, "Callee"), status.getText().toString());

        VideoCallResponse incoming = ringing.getValue().getPayload();
        RtcEngineImpl calleeCamera = new RtcEngineImpl(app, CALL_APP_ID,
                new IRtcEngineEventHandler() { });
        calleeCamera.enableVideo();
        calleeCamera.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        calleeCamera.startPreview();
        calleeCamera.joinChannel(null, incoming.getChannelName(), null, incoming.getLocalUserId());
        new IncomingVideoCallViewModel(calleeData.profileRepo(), calleeData.videoCallRepo(), incoming).acceptCall();

        ViewGroup remote = screen.findViewById(R.id.sns_video_call_remote_container);
        settle(() -> remote.getChildCount() > 0);
        assertEquals("", status.getText().toString());

        // Report takes a screenshot of the other side's video and sends it with the report.
        LinearLayout bar = screen.findViewById(R.id.sns_video_call_bottom_bar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (((Button) bar.getChildAt(i)).getText().toString().equals(screen.getString(R.string.sns_video_call_report))) {
                bar.getChildAt(i).performClick();
            }
        }
        settle(() -> screen.getString(R.string.sns_video_call_reported).equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> report = backend.server.videoCallReports().get(0);
        assertEquals(callee.tmgId, report.get("userId"));
        byte[] screenshot = (byte[]) report.get("image");
        BitmapFactory.Options image = new BitmapFactory.Options();
        BitmapFactory.decodeByteArray(screenshot, 0, screenshot.length, image);
        assertEquals("image/jpeg", image.outMimeType);

        screen.findViewById(R.id.sns_video_call_hang_up).performClick();
        settle(screen::isFinishing);
        calleeCamera.leaveChannel();
    }

    private static void settle(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            assertTrue("timed out", System.currentTimeMillis() < end);
        } while (!condition.getAsBoolean());
    }
}
