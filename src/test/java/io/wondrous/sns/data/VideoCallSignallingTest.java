/*
 * Runs two accounts on a LocalBackend against each other: the caller drives a VideoCallViewModel,
 * and the callee watches the notifications LiveData of an AnswerCallsViewModel. The callee then
 * answers through an IncomingVideoCallViewModel built from the ringing payload. Each test starts a
 * call, waits for the ringing message, then accepts, rejects, cancels or blocks and checks the
 * event LiveData on the other side. setUp must let both sides subscribe before the remote user is
 * set and any call starts. The idle and await helpers pump the Robolectric main looper while real
 * time passes, so socket threads can deliver.
 */
package io.wondrous.sns.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import io.wondrous.sns.data.di.TmgDataComponent;
import io.wondrous.sns.data.model.videocall.VideoCallRealtimeMessage;
import io.wondrous.sns.data.model.videocall.VideoCallResponse;
import io.wondrous.sns.data.model.videocall.VideoCallState;
import io.wondrous.sns.videocalling.AnswerCallsViewModel;
import io.wondrous.sns.videocalling.VideoCallViewModel;
import io.wondrous.sns.videocalling.incoming.IncomingVideoCallViewModel;

import java.util.Collections;

/**
 * A one-to-one video call between two users of the local server, signalled through the view models
 * of the call screen (caller) and of the incoming call card (callee).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCallSignallingTest {

    /**
     * Made fresh in each setUp and stopped in tearDown, so accounts and sockets do not carry over
     * between tests.
     */
    private LocalBackend backend;
    private LocalBackend.Account callerAccount;
    private LocalBackend.Account callee;
    private TmgDataComponent callerData;
    private TmgDataComponent calleeData;
    private VideoCallViewModel caller;
    /**
     * The callee's incoming-call messages; the tests read its held value through await or
     * getValue.
     */
    private LiveData<VideoCallRealtimeMessage> incoming;

    @Before
    public void setUp() throws Exception {
        backend = new LocalBackend();
        callerAccount = backend.account("caller");
        callerData = callerAccount.data();
        callee = backend.account("callee");
        calleeData = callee.data();
        // The app has talked to the gateway before it opens the socket; that first call signs in.
        callerData.giftsRepo().getDiamondBalance().blockingGet();
        // blockingGet waits for each answer, so both accounts are signed in before any view model
        // opens a socket.
        calleeData.giftsRepo().getDiamondBalance().blockingGet();
        Context context = RuntimeEnvironment.getApplication();
        caller = new VideoCallViewModel(new LocalBackend.TestHostAppConfig(context), callerData.profileRepo(),
                context.getSharedPreferences("video-call", Context.MODE_PRIVATE), callerData.videoCallRepo(),
                callerData.configRepo());
        incoming = new AnswerCallsViewModel(calleeData.videoCallRepo()).getNotifications();
        // The empty observer makes the LiveData active, so it receives and keeps the ringing
        // message; await later reads that value.
        incoming.observeForever(message -> { });
        // both sockets subscribed to their call topics before the call rings
        idle();
        // Set only after idle, so the callee's subscription is already in place when a test calls
        // startCall.
        caller.setRemoteUser(callee.tmgId);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void calleeAcceptsAndTheCallerJoinsAndHangsUp() throws Exception {
        caller.startCall();
        // await gives null after about five seconds without a message, and getPayload would then
        // throw instead of hanging.
        VideoCallResponse ringing = await(incoming).getPayload();
        IncomingVideoCallViewModel answer = new IncomingVideoCallViewModel(calleeData.profileRepo(),
                calleeData.videoCallRepo(), ringing);
        answer.acceptCall();

        // The callee sees its own answer as ACCEPTED, and the caller's accept event must carry the
        // same channel as the ringing payload.
        assertEquals(VideoCallState.ACCEPTED, await(answer.getCallAccepted()).getState());
        VideoCallResponse accepted = await(caller.getAcceptCallEvent());
        assertEquals(ringing.getChannelName(), accepted.getChannelName());

        // The call ends with the reason "hangup", and the caller's disconnected flag becomes true.
        caller.connect();
        caller.disconnect("hangup");
        assertTrue(await(caller.getDisconnected()));
    }

    @Test
    public void calleeDeclinesAndTheCallerIsTold() throws Exception {
        caller.startCall();
        VideoCallResponse ringing = await(incoming).getPayload();
        new IncomingVideoCallViewModel(calleeData.profileRepo(), calleeData.videoCallRepo(), ringing).rejectCall();

        assertEquals(ringing.getChannelName(), await(caller.getRejectEvent()).getChannelName());
    }

    @Test
    public void callerCancelsAndTheIncomingCallCardIsTold() throws Exception {
        caller.startCall();
        VideoCallResponse ringing = await(incoming).getPayload();
        LiveData<VideoCallResponse> cancels = new IncomingVideoCallViewModel(calleeData.profileRepo(),
                calleeData.videoCallRepo(), ringing).getCancelNotifications();
        // Observing and idling before cancelCall means the callee is already listening for cancels
        // when the caller sends one.
        cancels.observeForever(response -> { });
        idle();

        caller.cancelCall();

        // The caller's own cancel response and the callee's cancel notification both name the
        // ringing channel.
        assertEquals(ringing.getChannelName(), await(caller.getCancelCallResponse()).getChannelName());
        assertEquals(ringing.getChannelName(), await(cancels).getChannelName());
    }

    @Test
    public void callingAUserWhoBlockedTheCallerNamesThemAsUnreachable() throws Exception {
        // blockingAwait finishes the block before startCall, so the server already knows the
        // caller is blocked.
        calleeData.relationsRepo().blockUsers(Collections.singletonList(callerAccount.networkUserId)).blockingAwait();
        // Waiting for the remote profile makes its first name available; it must come back as the
        // banned user's name.
        assertEquals("callee", await(caller.getRemoteUser()).data.firstName);

        caller.startCall();

        assertEquals("callee", await(caller.getBannedUserName()));
        // Nothing rang on the callee side, so its notifications LiveData still holds no value.
        assertNull(incoming.getValue());
    }

    /** Lets a second of socket and main-thread work happen. */
    private static void idle() throws InterruptedException {
        // Ten rounds of 100 ms is about one second; each idle runs main-looper tasks that
        // background threads posted during the sleep.
        for (int i = 0; i < 10; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /** The value a screen observing this LiveData sees, once the server's answer has come. */
    private static <T> T await(LiveData<T> data) throws InterruptedException {
        // Each call adds another empty observer and never removes one, so the LiveData stays
        // active for the rest of the test.
        data.observeForever(value -> { });
        // At most 100 rounds of 50 ms, about five seconds. Any value already held returns at once,
        // and null returns if none came.
        for (int i = 0; i < 100 && data.getValue() == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return data.getValue();
    }
}
