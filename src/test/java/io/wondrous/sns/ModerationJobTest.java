package io.wondrous.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.norvevik.vidoo.sns.live.LiveActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Moderation seen from the live screen: bouncers, removal from a stream and warnings, on the local back end. */
@RunWith(RobolectricTestRunner.class)
public class ModerationJobTest {

    @BeforeClass
    public static void startBackEnd() {
        LiveScreen.startBackEnd();
    }

    @AfterClass
    public static void stopBackEnd() {
        LiveScreen.stopBackEnd();
    }

    @After
    public void closeScreens() {
        LiveScreen.close();
    }

    @Test
    public void aViewerMadeABouncerIsToldAndWhenRemovedLeavesTheStream() throws Exception {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("viewer", null));
        FirebaseRemoteConfig.getInstance().fetchAndActivate(); // as the splash screen does: bouncers are on
        LiveScreen.User anna = new LiveScreen.User("Anna");
        String broadcast = anna.startBroadcast("house rules");
        LiveActivity live = LiveScreen.openStreamOf(anna, broadcast);
        String me = ((LiveBroadcastActivity) live.getBroadcastCallback()).profileRepository.getCurrentUserSync().getObjectId();

        anna.function("sns-bouncer:addBouncer", "{\"bouncerId\":\"" + me + "\"}");
        DialogFragment[] told = new DialogFragment[1];
        assertTrue("the new bouncer is told", LiveScreen.await(() ->
                (told[0] = (DialogFragment) live.getSupportFragmentManager().findFragmentByTag("bouncerDialog")) != null
                        && told[0].getView() != null));
        assertTrue(LiveScreen.shows(told[0].requireView(), live.getString(R.string.sns_bouncer_dialog_message_female, "Anna")));

        anna.function("sns-video:removeUserFromBroadcast", "{\"broadcastId\":\"" + broadcast + "\",\"userId\":\"" + me + "\"}");
        assertTrue("a removed viewer leaves the stream", LiveScreen.await(live::isFinishing));
        assertEquals(0, anna.broadcast(broadcast).get("totalViewers").getAsInt());
    }
}
