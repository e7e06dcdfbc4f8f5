/*
 * Checks the live screen from the viewer's side, end to end. Before each test the app's user signs
 * in through Firebase, and each test creates streamers and other users on the local back end and
 * starts their broadcasts through cloud functions. It opens LiveActivity with an intent from
 * BroadcastIntentBuilder, naming the channels whose cameras publish video. It then waits with
 * LiveScreen.await until both the screen and the server's records show the expected result. The
 * base class starts the back end once for the class and closes screens after each test, and tests
 * that open a second screen close the first themselves.
 */
package io.wondrous.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.norvevik.vidoo.sns.live.LiveActivity;

import io.wondrous.sns.broadcast.BroadcastIntentBuilder;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The live screen's jobs, driven from the host's LiveActivity on the local back end and the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveScreenTest extends LiveScreenJob {

    @Before
    public void signIn() {
        // Signs in with a Google credential for "viewer" so the screen acts as a registered
        // viewer; one test later switches to an anonymous sign-in to act as a guest.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("viewer", null));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's screen: the video shows between the top fans and the chat
    public void aViewerWatchesAStreamLikesItAndSwipesToTheNext() throws Exception {
        LiveScreen.User anna = new LiveScreen.User("Anna");
        LiveScreen.User bea = new LiveScreen.User("Bea");
        String first = anna.startBroadcast("first");
        String second = bea.startBroadcast("second");
        // Both broadcast ids are passed as camera channels so each stream's page gets video; index
        // 0 opens the first, and the source names trending.
        LiveActivity live = LiveScreen.open(new BroadcastIntentBuilder(new Intent())
                .setBroadcastIds(new ArrayList<>(Arrays.asList(first, second)), 0).setSource("trending").getIntent(),
                first, second).get();

        assertTrue("the stream's video is shown", LiveScreen.await(() -> LiveScreen.page(live, first).hasSurfaceView()));
        assertFalse("this host offers no recording", live.findViewById(R.id.recBtn).isShown());
        TextView viewers = live.findViewById(R.id.viewerLikesCount);
        // The count shows 1 because the signed-in viewer is the broadcast's only viewer, and the
        // server's totalViewers must agree.
        assertTrue(LiveScreen.await(() -> "1".equals(viewers.getText().toString())));
        assertEquals(1, anna.broadcast(first).get("totalViewers").getAsInt());
        // the view's answer (the viewer's record, which a like names) may come after the count
        assertTrue(LiveScreen.await(() -> LiveScreen.page(live, first).isFollowingFromState()));

        View heart = live.findViewById(R.id.heartViewBtn);
        long now = SystemClock.uptimeMillis();
        // A touch down on the heart at its origin, then an up 10 ms later, makes one tap.
        heart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        heart.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 0, 0, 0));
        // The local likes count changes at once, with no wait, while the server's totalLikes is
        // awaited next.
        assertEquals("1", live.<TextView>findViewById(R.id.viewsCount).getText().toString());
        assertTrue("the like reaches the stream", LiveScreen.await(() -> anna.broadcast(first).get("totalLikes").getAsInt() == 1));

        // A finger swipes right to left over the video, just above the chat, through the screen's window.
        ViewPager pager = live.findViewById(R.id.pager);
        // The chat's position in the window gives the swipe's y, which is 5 px above the chat's
        // top.
        int[] chat = new int[2];
        live.findViewById(R.id.snsChatRV).getLocationInWindow(chat);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 9; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 9 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Ten events 20 ms apart: x goes from 0.9 of the pager's width at i = 0 to 0.09 at i =
            // 9, a leftward swipe of 0.81 of the width, dispatched through the activity so the
            // window routes it like a real finger.
            live.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, action, pager.getWidth() * (0.9f - 0.09f * i), chat[1] - 5, 0));
        }
        // Item 1 is the second broadcast, whose page must then play its video and count one viewer
        // on Bea's broadcast.
        assertEquals("the finger moves the pager on", 1, pager.getCurrentItem());
        assertTrue("the next stream's video is shown", LiveScreen.await(() -> LiveScreen.page(live, second).hasSurfaceView()));
        assertTrue(LiveScreen.await(() -> bea.broadcast(second).get("totalViewers").getAsInt() == 1));
    }

    @Test
    public void aViewerReadsTheChatAndSendsAMessage() throws Exception {
        LiveScreen.User anna = new LiveScreen.User("Anna");
        String broadcast = anna.startBroadcast("chat");
        LiveActivity live = LiveScreen.open(new BroadcastIntentBuilder(new Intent()).setBroadcastId(broadcast).getIntent(),
                broadcast).get();
        assertTrue(LiveScreen.await(() -> LiveScreen.page(live, broadcast).hasSurfaceView()));

        View chat = live.findViewById(R.id.snsChatRV);
        // The content warning line shows once the chat is joined, and Anna writes only after it so
        // her message arrives in a joined chat.
        assertTrue("the chat is joined", LiveScreen.await(() -> LiveScreen.shows(chat,
                live.getString(R.string.sns_broadcast_chat_msg_content_warning))));
        // The chat group is named by the broadcast id.
        anna.function("sns-chat:sendText", "{\"groupName\":\"" + broadcast + "\",\"message\":\"welcome all\"}");
        assertTrue("the streamer's message is shown", LiveScreen.await(() -> LiveScreen.shows(chat, "welcome all")));

        live.<TextView>findViewById(R.id.snsMsgInput).setText("hello Anna");
        live.findViewById(R.id.snsSendButton).performClick();
        // The sent message is checked twice, on the server's message list and in the screen's
        // chat.
        assertTrue("the message reaches the chat", LiveScreen.await(() -> anna.function("sns-chat:getMessages",
                "{\"groupName\":\"" + broadcast + "\"}").toString().contains("hello Anna")));
        assertTrue(LiveScreen.await(() -> LiveScreen.shows(chat, "hello Anna")));
    }

    @Test
    public void aUsersCurrentStreamOpensFromAnOlderBroadcastOfTheirs() throws Exception {
        LiveScreen.User anna = new LiveScreen.User("Anna");
        String older = anna.startBroadcast("yesterday");
        String current = anna.startBroadcast("now");
        // The intent names the older broadcast, yet the start screen must forward to the user's
        // current one.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), StartLiveBroadcastForUserActivity.class)
                .putExtra("parse_broadcast_id", older).putExtra("parse_user_id", anna.id).putExtra("source", "profile");
        StartLiveBroadcastForUserActivity start = Robolectric.buildActivity(StartLiveBroadcastForUserActivity.class, open)
                .setup().get();

        assertTrue(LiveScreen.await(start::isFinishing));
        // The start screen finishes after starting LiveActivity, and the started intent carries
        // the current broadcast's id as broadcast_id before it is opened with that channel live.
        Intent live = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(current, live.getStringExtra("broadcast_id"));
        LiveActivity screen = LiveScreen.open(live, current).get();
        assertTrue(LiveScreen.await(() -> LiveScreen.page(screen, current).hasSurfaceView()));
    }

    @Test
    public void theViewersCountOpensTheListOfViewers() throws Exception {
        LiveScreen.User anna = new LiveScreen.User("Anna");
        LiveScreen.User cleo = new LiveScreen.User("Cleo");
        String broadcast = anna.startBroadcast("viewers");
        // Cleo's view through the cloud function makes the count 2, for Cleo and the signed-in
        // viewer.
        cleo.function("sns-video:viewBroadcast", "{\"broadcastId\":\"" + broadcast + "\"}");
        LiveActivity live = LiveScreen.open(new BroadcastIntentBuilder(new Intent()).setBroadcastId(broadcast).getIntent(),
                broadcast).get();
        TextView viewers = live.findViewById(R.id.viewerLikesCount);
        assertTrue(LiveScreen.await(() -> "2".equals(viewers.getText().toString())));

        // Tapping the views and likes layout opens the viewers sheet, which must list Cleo and be
        // fully expanded.
        live.findViewById(R.id.viewerViewsAndLikesLayout).performClick();
        View sheet = live.findViewById(R.id.viewersFragment);
        assertTrue("the viewers are listed", LiveScreen.await(() -> LiveScreen.shows(sheet, "Cleo")));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(sheet).getState());
    }

    @Test
    public void theFollowStarFollowsForARegisteredViewerAndAsksAGuestToRegister() throws Exception {
        LiveScreen.User anna = new LiveScreen.User("Anna");
        String broadcast = anna.startBroadcast("follow me");
        LiveActivity live = LiveScreen.open(new BroadcastIntentBuilder(new Intent()).setBroadcastId(broadcast).getIntent(),
                broadcast).get();
        ToggleButton star = live.findViewById(R.id.followStar);
        assertTrue(LiveScreen.await(() -> LiveScreen.page(live, broadcast).hasSurfaceView() && star.isShown()));

        // The registered viewer's tap becomes a follow on the server, seen as Anna's follower
        // count of 1.
        star.performClick();
        assertTrue("a registered viewer follows", LiveScreen.await(() -> anna.function("sns-follow:getFollowCounts", "{}")
                .getAsJsonObject("result").get("followers").getAsInt() == 1));
        // The first screen is closed before the same broadcast opens again under an anonymous
        // sign-in.
        LiveScreen.close();

        FirebaseAuth.getInstance().signInAnonymously();
        LiveActivity guest = LiveScreen.open(new BroadcastIntentBuilder(new Intent()).setBroadcastId(broadcast).getIntent(),
                broadcast).get();
        ToggleButton guestStar = guest.findViewById(R.id.followStar);
        assertTrue(LiveScreen.await(() -> LiveScreen.page(guest, broadcast).hasSurfaceView()));
        // For an anonymous user the star's state is read before the tap and must be unchanged
        // after it, with the InteractionsDialogFragment shown instead.
        boolean before = guestStar.isChecked();
        guestStar.performClick();
        assertEquals("a guest's tap is undone", before, guestStar.isChecked());
        assertTrue("a guest is asked to register", LiveScreen.await(() -> guest.getSupportFragmentManager()
                .findFragmentByTag("InteractionsDialogFragment") != null));
    }

    @Test
    public void anEndedStreamShowsItsEndAndAnEmptyOpenIsRefused() throws Exception {
        LiveScreen.User anna = new LiveScreen.User("Anna");
        String broadcast = anna.startBroadcast("over");
        anna.function("sns-video:endBroadcast", "{\"broadcastId\":\"" + broadcast + "\"}");
        // No camera channel is given, since the broadcast has already ended on the server.
        LiveActivity live = LiveScreen.open(new BroadcastIntentBuilder(new Intent()).setBroadcastId(broadcast).getIntent()).get();
        assertTrue("the page tells the stream has ended", LiveScreen.await(() -> LiveScreen.shows(live.findViewById(R.id.pager),
                live.getString(R.string.sns_the_broadcast_has_ended))));
        LiveScreen.close();

        // An intent with no broadcast id makes the screen finish at once and toast the generic
        // try-again error.
        LiveActivity empty = LiveScreen.open(new Intent()).get();
        assertTrue(empty.isFinishing());
        assertEquals(empty.getString(R.string.errors_generic_default_try_again), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aViewerSeesTheStreamsTopFans() throws Exception {
        LiveScreen.User anna = new LiveScreen.User("Anna");
        LiveScreen.User cleo = new LiveScreen.User("Cleo");
        String broadcast = anna.startBroadcast("top fans");
        // Cleo views, follows Anna and sends a gift-star paid from the 1000 credits that sendGift
        // grants first, which makes Cleo the only top fan.
        cleo.function("sns-video:viewBroadcast", "{\"broadcastId\":\"" + broadcast + "\"}");
        cleo.function("sns-follow:follow", "{\"followee\":\"" + anna.id + "\"}");
        cleo.sendGift(broadcast, "gift-star");
        // the host's start screen fetches the remote config, which turns top fans on
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().fetchAndActivate();
        LiveActivity live = LiveScreen.open(new BroadcastIntentBuilder(new Intent()).setBroadcastId(broadcast).getIntent(),
                broadcast).get();

        androidx.recyclerview.widget.RecyclerView topFans = live.findViewById(R.id.topFansRecyclerView);
        // Exactly one row is expected, Cleo, the only user who sent a gift.
        assertTrue("the top fan is shown", LiveScreen.await(() -> topFans.isShown() && topFans.getChildCount() == 1));
    }
}
