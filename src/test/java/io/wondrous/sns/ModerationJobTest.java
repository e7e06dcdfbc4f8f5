/*
 * Drives the live screen through two moderation flows on the local back end, each signing in,
 * fetching remote config and then acting as another user through server functions while polling
 * the screen with LiveScreen.await. In the first, a viewer watching Anna's stream is made a
 * bouncer and must see the bouncer dialog that names her. Anna then removes that viewer, which
 * must finish the activity and leave the broadcast with no viewers. In the second, a streamer who
 * has gone live is reported and must see the warning dialog, and accepting it must empty the
 * warnings the profile repository reads from the server.
 */
package io.wondrous.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.auth.FirebaseAuth;
import com.meetme.util.android.AlertDialogFragment;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.norvevik.vidoo.sns.live.LiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Moderation seen from the live screen: bouncers, removal from a stream and a report's warning, on the local back end. */
@RunWith(RobolectricTestRunner.class)
public class ModerationJobTest extends LiveScreenJob {

    @Test
    public void aViewerMadeABouncerIsToldAndWhenRemovedLeavesTheStream() throws Exception {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("viewer", null));
        FirebaseRemoteConfig.getInstance().fetchAndActivate(); // as the splash screen does: bouncers are on
        LiveScreen.User anna = new LiveScreen.User("Anna");
        String broadcast = anna.startBroadcast("house rules");
        LiveActivity live = LiveScreen.openStreamOf(anna, broadcast);
        // The viewer's object id is read from the screen's own profile repository, so the bouncer
        // and removal calls below name exactly the account the activity runs as.
        String me = ((LiveBroadcastActivity) live.getBroadcastCallback()).profileRepository.getCurrentUserSync().getObjectId();

        anna.function("sns-bouncer:addBouncer", "{\"bouncerId\":\"" + me + "\"}");
        // A one-element array lets the polling lambda hand the found fragment out, since a lambda
        // cannot assign a local variable.
        DialogFragment[] told = new DialogFragment[1];
        // The wait needs both the tagged fragment and its inflated view, because requireView below
        // throws while the view is still null.
        assertTrue("the new bouncer is told", LiveScreen.await(() ->
                (told[0] = (DialogFragment) live.getSupportFragmentManager().findFragmentByTag("bouncerDialog")) != null
                        && told[0].getView() != null));
        assertTrue(LiveScreen.shows(told[0].requireView(), live.getString(R.string.sns_bouncer_dialog_message_female, "Anna")));

        anna.function("sns-video:removeUserFromBroadcast", "{\"broadcastId\":\"" + broadcast + "\",\"userId\":\"" + me + "\"}");
        assertTrue("a removed viewer leaves the stream", LiveScreen.await(live::isFinishing));
        // Read back as Anna, the broadcast's viewer count must fall to 0 once the only viewer has
        // been removed.
        assertEquals(0, anna.broadcast(broadcast).get("totalViewers").getAsInt());
    }

    @Test
    public void aReportedStreamerIsWarnedLiveAndAcceptingTellsTheServer() throws Exception {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("streamer", null));
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
        LiveActivity live = (LiveActivity) LiveScreen.goLive().requireActivity();
        LiveBroadcastActivity screen = (LiveBroadcastActivity) live.getBroadcastCallback();
        assertTrue("the streamer is live", LiveScreen.await(() -> screen.getBroadcast() != null));
        // await is reused as a three-second pause here, so the report below arrives only after the
        // screen's subscriptions are in place and can deliver the warning.
        long settled = System.currentTimeMillis() + 3000;
        LiveScreen.await(() -> System.currentTimeMillis() > settled); // the screen's realtime subscriptions settle

        LiveScreen.User anna = new LiveScreen.User("Anna");
        anna.function("sns-video:reportLiveBroadcast", "{\"broadcastId\":\"" + screen.getBroadcast().getObjectId() + "\"}");
        AlertDialogFragment[] warning = new AlertDialogFragment[1];
        // getDialog must be non-null too, because requireDialog below throws until the dialog
        // exists.
        assertTrue("the warning shows", LiveScreen.await(() -> (warning[0] = (AlertDialogFragment)
                live.getSupportFragmentManager().findFragmentByTag("dialog_user_warning")) != null && warning[0].getDialog() != null));
        assertTrue(LiveScreen.shows(warning[0].requireDialog().getWindow().getDecorView(), "Someone reported your broadcast"));

        ((AlertDialog) warning[0].requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once the warning is accepted, the server's list of warnings for this user must come back
        // empty.
        assertTrue("accepting it reaches the server", LiveScreen.await(() -> {
            try {
                // The fetch runs through AppBackend.offMain and blocks there for the server's
                // answer.
                return AppBackend.offMain(() -> screen.profileRepository.getWarnings().blockingGet().isEmpty());
            } catch (Exception e) {
                // The polling lambda cannot throw a checked exception, so a failed fetch is
                // rethrown as an AssertionError and fails the test instead of being polled again.
                throw new AssertionError(e);
            }
        }));
    }
}
