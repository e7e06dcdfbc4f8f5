/*
 * Runs the guest broadcast flow on a Robolectric live screen from both sides. Each test signs in
 * with a Firebase credential, starts or opens a broadcast, and plays the other side through
 * LiveScreen.User calls to sns-video functions. The viewer tests wait with LiveScreen.await on
 * LiveBroadcastActivity fields (pendingGuestBroadcast, guestBroadcast, guestSnackbar) and on the
 * battle view model's guest fetch result. The streamer test reads the guest state back through
 * getActiveGuestBroadcast. Every action waits for the state left by the one before it, because the
 * back end answers asynchronously.
 */
package io.wondrous.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.meetme.util.android.AlertDialogFragment;
import com.meetme.util.android.PreferenceHelper;
import com.norvevik.vidoo.sns.live.LiveActivity;

import io.wondrous.sns.ui.GuestBroadcastDialogFragment;
import io.wondrous.sns.ui.adapters.ViewerViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * Guest broadcast from the live screen: a viewer asks to join through the overflow menu, the
 * streamer accepts, then ends the guest broadcast; and the streamer's side of it.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestBroadcastJobTest extends LiveScreenJob {

    @Test
    public void aViewerAsksToJoinTheStreamerAcceptsAndEndsIt() throws Exception {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("viewer", null));
        // Granting camera and microphone up front means the guest button can send the request
        // without first stopping for a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        LiveScreen.User anna = new LiveScreen.User("Anna");
        FirebaseRemoteConfig.getInstance().fetchAndActivate(); // as the host's start screen does: guests on
        String broadcastId = anna.startBroadcast("guests welcome");
        LiveActivity live = LiveScreen.openStreamOf(anna, broadcastId);
        // The activity's broadcast callback is the LiveBroadcastActivity whose guest fields the
        // rest of the test polls.
        LiveBroadcastActivity screen = (LiveBroadcastActivity) live.getBroadcastCallback();
        View root = live.getWindow().getDecorView();
        // The screen checks the guest's status once the view is recorded (guests on in the remote config)
        // and when the request's snackbar goes (the accepted one takes its place); both answer before the
        // streamer ends it: an answer from while the guest was active would bring back the ended guest.
        assertTrue(LiveScreen.await(() -> screen.battleViewModel.getGuestFetchResult().getValue() != null));
        // Keeps the first fetch result so a later wait can tell a newer answer apart from it; the
        // comparison is by reference.
        Object viewed = screen.battleViewModel.getGuestFetchResult().getValue();

        // A viewer who has read the explanation before sends the request at once.
        PreferenceHelper.putBoolean(live, "PREF_KEY_HAS_SEEN_JOIN_GUEST_BROADCAST_NUE", true);
        live.findViewById(R.id.guestBtn).performClick();
        // The click alone doesn't fill pendingGuestBroadcast; the await holds until the request
        // has come back from the back end.
        assertTrue("the request reaches the streamer", LiveScreen.await(() -> screen.pendingGuestBroadcast != null));
        assertTrue(LiveScreen.shows(root, live.getString(R.string.sns_guest_request_sent)));

        // The request's object id also becomes the guest broadcast's id, which the assertion after
        // the accept checks.
        String request = screen.pendingGuestBroadcast.getObjectId();
        // Anna accepts the request as the streamer, with a body such as {"guestBroadcastId":"abc"}
        // built from the request id.
        anna.function("sns-video:acceptGuestBroadcastRequest", "{\"guestBroadcastId\":\"" + request + "\"}");
        assertTrue("the viewer joins as a guest", LiveScreen.await(() -> screen.guestBroadcast != null));
        assertEquals(request, screen.guestBroadcast.getObjectId());
        assertTrue(LiveScreen.shows(root, live.getString(R.string.sns_guest_request_accepted)));
        // Ending is only sent once the snackbar is gone and a fetch newer than the first has
        // answered, so no older fetch can arrive after the end.
        assertTrue(LiveScreen.await(() -> screen.guestSnackbar == null && screen.battleViewModel.getGuestFetchResult().getValue() != viewed));

        anna.function("sns-video:terminateGuestBroadcast", "{\"guestBroadcastId\":\"" + request + "\"}");
        assertTrue("the streamer ends it", LiveScreen.await(() -> screen.guestBroadcast == null));
        // The viewer learns of the end through the kicked-as-a-guest message, shown once
        // guestBroadcast goes back to null.
        assertTrue(LiveScreen.shows(root, live.getString(R.string.sns_kicked_as_a_guest)));
    }

    @Test
    public void theStreamerAcceptsAGuestAndEndsItFromTheGuestsTile() throws Exception {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("streamer", null));
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        BroadcastFragment page = LiveScreen.goLive();
        LiveActivity live = (LiveActivity) page.requireActivity();
        // Holds the JSON body {"broadcastId":"<id>"} that Cleo's calls below reuse.
        String broadcastId = "{\"broadcastId\":\"" + page.getVideo().getObjectId() + "\"}";
        LiveScreen.User cleo = new LiveScreen.User("Cleo");
        cleo.function("sns-video:viewBroadcast", broadcastId);
        TextView watching = live.findViewById(R.id.viewerLikesCount);
        // Once the streamer's screen counts her, it follows the broadcast and her request reaches it.
        assertTrue(LiveScreen.await(() -> "1".equals(watching.getText().toString())
                || cleo.function("sns-video:likeBroadcast", broadcastId) == null));
        // Replacing the closing brace gives {"broadcastId":"<id>","streamClientId":7}. The same 7
        // is the client id that camera joins with further down.
        cleo.function("sns-video:requestToGuestBroadcast", broadcastId.replace("}", ",\"streamClientId\":7}"));

        // The streamer opens the guest requests and accepts Cleo's.
        live.findViewById(R.id.guestBtnImage).performClick();
        assertTrue(LiveScreen.await(() -> live.getSupportFragmentManager().findFragmentByTag("GuestRequestsFragment") != null));
        // The fragment is found again by its tag here, because the await above only proved that it
        // exists.
        RecyclerView requests = live.getSupportFragmentManager().findFragmentByTag("GuestRequestsFragment").requireView()
                .findViewById(R.id.sns_guest_requests_rv);
        assertTrue(LiveScreen.await(() -> LiveScreen.shows(requests, "Cleo")));
        ((ViewerViewHolder) requests.findViewHolderForAdapterPosition(0)).statusIcon.performClick();
        LiveBroadcastActivity screen = (LiveBroadcastActivity) live.getBroadcastCallback();
        assertTrue(LiveScreen.await(() -> screen.guestBroadcast != null));
        // The guest's tile only shows once a camera with client id 7, the one in Cleo's request,
        // joins the broadcast.
        LiveScreen.camera(page.getVideo().getObjectId(), 7); // Cleo's camera joins as the guest
        View exit = live.findViewById(R.id.sns_guestExitBtn);
        assertTrue("the guest's tile shows", LiveScreen.await(exit::isShown));
        // While a guest broadcast is active, the function's result object holds a nested "result";
        // the end check further down waits for that to go.
        assertTrue(cleo.function("sns-video:getActiveGuestBroadcast", broadcastId).getAsJsonObject("result").has("result"));

        // Exit on the tile asks first; the streamer confirms and the guest broadcast ends.
        exit.performClick();
        // A one-element array lets the lambda hand out the dialog it found, since a lambda can't
        // assign a local variable.
        AlertDialogFragment[] ask = new AlertDialogFragment[1];
        assertTrue(LiveScreen.await(() -> (ask[0] = (AlertDialogFragment) live.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AlertDialogFragment).findFirst().orElse(null)) != null && ask[0].getDialog() != null));
        // The confirmation names the guest, so it shows "Cleo".
        assertTrue(LiveScreen.shows(ask[0].getDialog().getWindow().getDecorView(), "Cleo"));
        ((AlertDialog) ask[0].getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("the guest broadcast ends", LiveScreen.await(() -> !cleo.function("sns-video:getActiveGuestBroadcast", broadcastId)
                .getAsJsonObject("result").has("result")));
        assertTrue("the tile goes", LiveScreen.await(() -> !exit.isShown()));
    }

    @Test
    public void aFirstTimeGuestReadsTheTutorialGrantsTheCameraAndTheRequestReachesTheStreamer() throws Exception {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("viewer", null));
        LiveScreen.User anna = new LiveScreen.User("Anna");
        String broadcastId = anna.startBroadcast("first guests");
        LiveActivity live = LiveScreen.openStreamOf(anna, broadcastId);
        LiveBroadcastActivity screen = (LiveBroadcastActivity) live.getBroadcastCallback();

        // No seen-the-explanation preference is set here, so the first tap opens the tutorial
        // dialog instead of sending the request.
        live.findViewById(R.id.guestBtn).performClick();
        GuestBroadcastDialogFragment[] tutorial = new GuestBroadcastDialogFragment[1];
        assertTrue("the tutorial explains it first", LiveScreen.await(() -> (tutorial[0] = (GuestBroadcastDialogFragment)
                live.getSupportFragmentManager().findFragmentByTag("GuestBroadcastDialogFragment")) != null && tutorial[0].getView() != null));
        tutorial[0].requireView().findViewById(R.id.sns_request_to_join_button).performClick();
        // Robolectric records the activity's last permission request; the test checks that the
        // camera is among the permissions asked for.
        String[] asked = shadowOf(live).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.CAMERA));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // Robolectric doesn't answer permission requests by itself, so the test grants them and
        // hands the activity its result directly, one PERMISSION_GRANTED per asked permission.
        live.onRequestPermissionsResult(3, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue("the request reaches the streamer", LiveScreen.await(() -> screen.pendingGuestBroadcast != null));
        assertTrue(LiveScreen.shows(live.getWindow().getDecorView(), live.getString(R.string.sns_guest_request_sent)));
    }
}
