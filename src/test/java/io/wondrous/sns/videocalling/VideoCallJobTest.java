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
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.google.firebase.auth.FirebaseAuth;
import com.meetme.broadcast.BroadcastService;
import com.norvevik.vidoo.modules.ui.main.MainActivity;
import com.norvevik.vidoo.storage.VidooSharedPreference;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.internal.RtcEngineImpl;
import io.wondrous.sns.R;
import io.wondrous.sns.data.LocalBackend;
import io.wondrous.sns.data.di.TmgDataComponent;
import io.wondrous.sns.data.model.videocall.VideoCallAcceptCallMessage;
import io.wondrous.sns.data.model.videocall.VideoCallRealtimeMessage;
import io.wondrous.sns.data.model.videocall.VideoCallRejectMessage;
import io.wondrous.sns.data.model.videocall.VideoCallResponse;
import io.wondrous.sns.nextdate.dateshistory.DatesActivity;
import io.wondrous.sns.videocalling.incoming.IncomingVideoCallDialogFragment;
import io.wondrous.sns.videocalling.incoming.IncomingVideoCallViewModel;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.TestSubscriber;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * A one-to-one video call from the call screen: the app's user calls another user, who accepts; the
 * screen joins the call's channel and shows the other side's video, report sends a screenshot of it,
 * and hanging up closes it. Calls to the app's user show the incoming-call dialog as a host shows it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoCallJobTest {

    /** The engine's app id the call screen's streaming service runs under. */
    private static final String CALL_APP_ID = "YOUR_AGORA_APP_ID";

    private static LocalBackend backend;
    private final Application app = RuntimeEnvironment.getApplication();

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

    /** The app's guest, signed in (the app keeps the session), may use the camera and the microphone. */
    @Before
    public void signInTheAppsGuest() throws InterruptedException {
        FirebaseAuth.getInstance().signInAnonymously();
        VidooSharedPreference session = new VidooSharedPreference(app);
        settle(() -> !session.getString("session_key", "").isEmpty());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** The device's call engine, started as the call screen binds it. */
    private ServiceController<BroadcastService> startEngine() {
        ServiceController<BroadcastService> engine = Robolectric.buildService(BroadcastService.class,
                BroadcastService.createIntent(app, CALL_APP_ID)).create().startCommand(0, 1);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BroadcastService.class),
                engine.get().onBind(null));
        return engine;
    }

    /** The other side's camera, streaming into the call's channel. */
    private RtcEngineImpl camera(VideoCallResponse call) {
        RtcEngineImpl camera = new RtcEngineImpl(app, CALL_APP_ID, new IRtcEngineEventHandler() { });
        camera.enableVideo();
        camera.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        camera.startPreview();
        camera.joinChannel(null, call.getChannelName(), null, call.getLocalUserId());
        return camera;
    }

    @Test
    public void calledUserAcceptsAndTheCallShowsTheirVideoToReportUntilHangUp() throws Exception {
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

        ServiceController<BroadcastService> engine = startEngine();
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        VideoCallActivity.startWithUserId(profile, callee.tmgId);
        Intent call = shadowOf(profile).getNextStartedActivity();
        VideoCallActivity screen = Robolectric.buildActivity(VideoCallActivity.class, call).setup().get();
        TextView status = screen.findViewById(R.id.sns_video_call_status);
        settle(() -> ringing.getValue() != null);
        assertEquals(screen.getString(R.string.sns_video_call_waiting_for, "Callee"), status.getText().toString());

        VideoCallResponse incoming = ringing.getValue().getPayload();
        RtcEngineImpl calleeCamera = camera(incoming);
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

    @Test
    public void theCallScreenTurnedKeepsOneCall() throws Exception {
        LocalBackend.Account callee = backend.account("Turned");
        ServiceController<BroadcastService> engine = startEngine();
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        VideoCallActivity.startWithUserId(profile, callee.tmgId);
        ActivityController<VideoCallActivity> screen = Robolectric.buildActivity(VideoCallActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup();
        settle(() -> true);

        screen.recreate();
        settle(() -> true);
        assertEquals(1, screen.get().getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof io.wondrous.sns.videocalling.incoming.VideoCallFragment).count());
        engine.destroy();
        io.agora.rtc.RtcEngine.destroy();
    }

    @Test
    public void anIncomingCallShownAsTheHostShowsItJoinsTheCallOnAcceptAndReachesTheCallerOnDecline() throws Exception {
        LocalBackend.Account me = backend.account(FirebaseAuth.getInstance().getCurrentUser().getUid(), "Me");
        TmgDataComponent myData = me.data();
        myData.giftsRepo().getDiamondBalance().blockingGet();
        TmgDataComponent callerData = backend.account("Caller").data();
        callerData.giftsRepo().getDiamondBalance().blockingGet();
        TestSubscriber<VideoCallRealtimeMessage> callerHears = callerData.videoCallRepo().userNotifications()
                .subscribeOn(Schedulers.io()).test();

        // The host's main screen shows the library's incoming-call dialog for each call its user is offered.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new AnswerCallsViewModel(myData.videoCallRepo()).getNotifications().observeForever(call -> {
            IncomingVideoCallDialogFragment dialog = new IncomingVideoCallDialogFragment();
            Bundle arguments = new Bundle();
            arguments.putParcelable("video_call", call.getPayload());
            dialog.setArguments(arguments);
            dialog.show(main.getSupportFragmentManager(), "incoming call");
        });
        settle(() -> true);

        VideoCallResponse placed = callerData.videoCallRepo().startCall(me.tmgId).blockingGet();
        RtcEngineImpl callerCamera = camera(placed);
        TextView name = incomingCall(main).findViewById(R.id.sns_video_calling_invite_card_name_text);
        settle(() -> "Caller".contentEquals(name.getText()));
        ServiceController<BroadcastService> engine = startEngine();
        incomingCall(main).findViewById(R.id.sns_video_calling_invite_card_accept_btn).performClick();
        settle(() -> shadowOf(main).peekNextStartedActivity() != null);
        VideoCallActivity screen = Robolectric.buildActivity(VideoCallActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get();
        ViewGroup remote = screen.findViewById(R.id.sns_video_call_remote_container);
        settle(() -> remote.getChildCount() > 0);
        assertTrue(callerHears.values().stream().anyMatch(m -> m instanceof VideoCallAcceptCallMessage));
        screen.findViewById(R.id.sns_video_call_hang_up).performClick();
        settle(screen::isFinishing);
        callerCamera.leaveChannel();
        engine.destroy();
        io.agora.rtc.RtcEngine.destroy(); // the device's engine ends with its service

        callerData.videoCallRepo().startCall(me.tmgId).blockingGet();
        TextView again = incomingCall(main).findViewById(R.id.sns_video_calling_invite_card_name_text);
        settle(() -> "Caller".contentEquals(again.getText()));
        incomingCall(main).findViewById(R.id.sns_video_calling_invite_card_close_btn).performClick();
        settle(() -> callerHears.values().stream().anyMatch(m -> m instanceof VideoCallRejectMessage));
        settle(() -> main.getSupportFragmentManager().findFragmentByTag("incoming call") == null);
    }

    /** The incoming-call dialog's view, once the dialog is shown. */
    private static android.view.View incomingCall(MainActivity main) throws InterruptedException {
        settle(() -> main.getSupportFragmentManager().findFragmentByTag("incoming call") != null
                && main.getSupportFragmentManager().findFragmentByTag("incoming call").getView() != null);
        return main.getSupportFragmentManager().findFragmentByTag("incoming call").requireView();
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
