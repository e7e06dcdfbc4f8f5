package io.wondrous.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.meetme.util.android.PreferenceHelper;
import com.norvevik.vidoo.sns.live.LiveActivity;

import io.wondrous.sns.ui.GuestBroadcastDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Guest broadcast from the live screen: a viewer asks to join through the overflow menu, the
 * streamer accepts, then ends the guest broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestBroadcastJobTest extends LiveScreenJob {

    @Test
    public void aViewerAsksToJoinTheStreamerAcceptsAndEndsIt() throws Exception {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("viewer", null));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        LiveScreen.User anna = new LiveScreen.User("Anna");
        FirebaseRemoteConfig.getInstance().fetchAndActivate(); // as the host's start screen does: guests on
        String broadcastId = anna.startBroadcast("guests welcome");
        LiveActivity live = LiveScreen.openStreamOf(anna, broadcastId);
        LiveBroadcastActivity screen = (LiveBroadcastActivity) live.getBroadcastCallback();
        View root = live.getWindow().getDecorView();
        // The guest check that the screen starts once the view is recorded (guests on in the remote
        // config) answers first: an answer from while the guest was active would bring back the ended guest.
        assertTrue(LiveScreen.await(() -> screen.battleViewModel.getGuestFetchResult().getValue() != null));

        // A viewer who has read the explanation before sends the request at once.
        PreferenceHelper.putBoolean2(live, "PREF_KEY_HAS_SEEN_JOIN_GUEST_BROADCAST_NUE", true);
        live.findViewById(R.id.guestBtn).performClick();
        assertTrue("the request reaches the streamer", LiveScreen.await(() -> screen.pendingGuestBroadcast != null));
        assertTrue(LiveScreen.shows(root, live.getString(R.string.sns_guest_request_sent)));

        String request = screen.pendingGuestBroadcast.getObjectId();
        anna.function("sns-video:acceptGuestBroadcastRequest", "{\"guestBroadcastId\":\"" + request + "\"}");
        assertTrue("the viewer joins as a guest", LiveScreen.await(() -> screen.guestBroadcast != null));
        assertEquals(request, screen.guestBroadcast.getObjectId());
        assertTrue(LiveScreen.shows(root, live.getString(R.string.sns_guest_request_accepted)));

        anna.function("sns-video:terminateGuestBroadcast", "{\"guestBroadcastId\":\"" + request + "\"}");
        assertTrue("the streamer ends it", LiveScreen.await(() -> screen.guestBroadcast == null));
        assertTrue(LiveScreen.shows(root, live.getString(R.string.sns_kicked_as_a_guest)));
    }

    @Test
    public void aFirstTimeGuestReadsTheTutorialGrantsTheCameraAndTheRequestReachesTheStreamer() throws Exception {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("viewer", null));
        LiveScreen.User anna = new LiveScreen.User("Anna");
        String broadcastId = anna.startBroadcast("first guests");
        LiveActivity live = LiveScreen.openStreamOf(anna, broadcastId);
        LiveBroadcastActivity screen = (LiveBroadcastActivity) live.getBroadcastCallback();

        live.findViewById(R.id.guestBtn).performClick();
        GuestBroadcastDialogFragment[] tutorial = new GuestBroadcastDialogFragment[1];
        assertTrue("the tutorial explains it first", LiveScreen.await(() -> (tutorial[0] = (GuestBroadcastDialogFragment)
                live.getSupportFragmentManager().findFragmentByTag("GuestBroadcastDialogFragment")) != null && tutorial[0].getView() != null));
        tutorial[0].requireView().findViewById(R.id.sns_request_to_join_button).performClick();
        String[] asked = shadowOf(live).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.CAMERA));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        live.onRequestPermissionsResult(3, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue("the request reaches the streamer", LiveScreen.await(() -> screen.pendingGuestBroadcast != null));
        assertTrue(LiveScreen.shows(live.getWindow().getDecorView(), live.getString(R.string.sns_guest_request_sent)));
    }
}
