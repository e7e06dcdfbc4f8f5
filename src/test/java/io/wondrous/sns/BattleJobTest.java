/*
 * Tests live-stream battles under Robolectric against the local back end. Other streamers are
 * LiveScreen.User accounts that start broadcasts and drive battles through gateway calls, while
 * the app's screen is driven by clicks and polled with LiveScreen.await until each expected state
 * appears. The first test watches two streamers battle as a viewer and votes with a gift. The
 * second has the app's own streamer open a battle from the battles button, leave it, and do it
 * twice. Private helpers find the battle sheet, its tag dialog, list rows and the gift menu by
 * fragment tag and by walking view trees.
 */
package io.wondrous.sns;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.norvevik.vidoo.sns.live.LiveActivity;

import com.parse.ParseUser;

import io.wondrous.sns.broadcast.BroadcastIntentBuilder;
import io.wondrous.sns.broadcast.BroadcastViewModel;

import java.time.Duration;

import okhttp3.FormBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Battles from a viewer's live screen: one streamer challenges another, who accepts; the battle
 * shows both streamers, the viewer's battle gift is a vote on the server, and the battle ends
 * with its result; and the app's own streamer challenging another from the screen's battles button,
 * leaving the battle with the stream going on, and challenging again.
 */
@RunWith(RobolectricTestRunner.class)
public class BattleJobTest extends LiveScreenJob {

    @Test
    public void aChallengeIsAcceptedAViewerVotesAndTheBattleEnds() throws Exception {
        // The viewer is signed in before the screen opens so the app's gift purchase and vote run
        // as that user.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("viewer", null));
        LiveScreen.User anna = new LiveScreen.User("Anna");
        LiveScreen.User bea = new LiveScreen.User("Bea");
        String left = anna.startBroadcast("battle me");
        String right = bea.startBroadcast("bring it");
        // The intent selects Anna's broadcast, so the first page shown is hers.
        LiveActivity live = LiveScreen.open(new BroadcastIntentBuilder(new Intent()).setBroadcastId(left).getIntent(),
                left, right).get();
        assertTrue(LiveScreen.await(() -> LiveScreen.page(live, left).hasSurfaceView()));
        BroadcastFragment page = LiveScreen.page(live, left);

        // Anna challenges Bea from her broadcast, tagged "general"; the stream client ids tell the
        // two sides apart.
        anna.gateway("PUT", "/battles/challenges/duel", new FormBody.Builder().add("opponentId", bea.id)
                .add("broadcastId", left).add("streamClientId", "1").add("tag", "general").build());
        // Bea accepts on her own broadcast, which starts the battle the viewer sees.
        bea.gateway("POST", "/battles/challenges/duel", new FormBody.Builder().add("action", "accept")
                .add("broadcastId", right).add("streamClientId", "2").build());
        assertTrue("the battle shows both streamers", LiveScreen.await(page::isBattlesViewVisible));
        View battle = page.requireView().findViewById(R.id.sns_battlesView);
        assertTrue(LiveScreen.shows(battle, "Anna") && LiveScreen.shows(battle, "Bea"));

        // Credits are granted on the server, so the app only sees them after the explicit balance
        // refresh below.
        LiveScreen.server.grantCredits(ParseUser.getCurrentUser().getObjectId(), 100);
        EconomyNavigator wallet = ((LiveBroadcastActivity) live.getBroadcastCallback()).appConfig.getNavigator();
        wallet.requestUpdateCurrency();
        // Waits for the refreshed balance, so the gift is paid from a known amount.
        assertTrue(LiveScreen.await(() -> wallet.getCurrencyAmount() == 100));
        // While the pre-battle countdown runs it sits as a child fragment of the page; the gift
        // button is used once none are left.
        assertTrue("the countdown is over", LiveScreen.await(() -> page.getChildFragmentManager().getFragments().isEmpty()));
        // The right-hand gift button votes for the right-hand streamer, Bea.
        battle.findViewById(R.id.sns_battles_right_gift).performClick();
        assertTrue("the battle gifts are offered", LiveScreen.await(() -> menu(page) != null && ChatInputGiftTest.find(menu(page), "gift-heart") != null));
        ChatInputGiftTest.find(menu(page), "gift-heart").performClick();
        // A heart vote is expected to add 10 diamonds to Bea's broadcast on the server.
        assertTrue("the vote reaches the server", LiveScreen.await(() -> bea.broadcast(right).get("totalDiamonds").getAsInt() == 10));

        // Anna ending the battle on the server must hide the battle view on the viewer's page.
        anna.gateway("DELETE", "/battles/battles/duel", null);
        assertTrue("the battle ends", LiveScreen.await(() -> !page.isBattlesViewVisible()));
        // the viewer watches Anna, who lost by Bea's vote
        assertTrue(LiveScreen.await(() -> LiveScreen.shows(live.findViewById(R.id.snsChatRV),
                live.getString(R.string.sns_battles_lose_chat_viewer, "general"))));
    }

    @Test
    public void theAppsStreamerChallengesAnotherFromTheBattlesButton() throws Exception {
        // Signed in as a streamer, the app's user can go live and challenge others.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("streamer", null));
        BroadcastFragment page = LiveScreen.goLive();
        LiveActivity live = (LiveActivity) page.requireActivity();
        LiveScreen.User bea = new LiveScreen.User("Bea");
        String right = bea.startBroadcast("bring it");

        View vs = live.findViewById(R.id.sns_battles_vs_button);
        BroadcastViewModel battles = ((LiveBroadcastActivity) live.getBroadcastCallback()).battleViewModel;
        // A second round checks that the battles button comes back, and works, after a battle is
        // left.
        for (int round = 0; round < 2; round++) { // a second battle follows the first
            assertTrue("the battles button is offered", LiveScreen.await(vs::isShown));
            vs.performClick();
            assertTrue("the sheet offers Bea", LiveScreen.await(() -> sheet(live) != null && row(sheet(live).requireView(), "Bea") != null));
            row(sheet(live).requireView(), "Bea").performClick();
            assertTrue(LiveScreen.await(() -> tagDialog(live) != null && row(tagDialog(live).requireView(), "#general") != null));
            // The dialog's rows already start with "#", so a doubled "##" anywhere means the
            // prefix was added twice.
            assertFalse("the app adds the tag's one '#'", LiveScreen.shows(tagDialog(live).requireView(), "##"));
            row(tagDialog(live).requireView(), "#general").performClick();
            tagDialog(live).requireView().findViewById(R.id.sns_battles_tag_find_button).performClick();
            assertTrue("the challenge is out", LiveScreen.await(() -> battles.getOutgoingChallengeId().getValue() != null));

            // Bea accepts the exact challenge the app sent, using the id the view model holds.
            bea.gateway("POST", "/battles/challenges/" + battles.getOutgoingChallengeId().getValue(), new FormBody.Builder()
                    .add("action", "accept").add("broadcastId", right).add("streamClientId", "2").build());
            assertTrue("the battle starts", LiveScreen.await(page::isBattlesViewVisible));
            assertTrue(LiveScreen.shows(page.requireView().findViewById(R.id.sns_battlesView), "Bea"));

            // the streamer leaves the battle; some 3 s later the stream goes on as it was
            assertTrue("the countdown is over", LiveScreen.await(() -> page.getChildFragmentManager().getFragments().isEmpty()));
            // Back during a battle asks to confirm leaving in the BattlesSkipDialog; idling lets
            // that dialog show before its positive button is clicked.
            live.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment skip = (DialogFragment) live.getSupportFragmentManager().findFragmentByTag("BattlesSkipDialog");
            ((AlertDialog) skip.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue("the battle ends", LiveScreen.await(() -> !page.isBattlesViewVisible()));
            // Advances the clock 5 s, past the delay before the stream resumes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertTrue("the stream goes on", LiveScreen.await(vs::isShown));
            // The stream goes on without returning to the go-live setup screen, whose start button
            // would otherwise be present.
            assertNull("with no setup screen", live.findViewById(R.id.sns_startBtn));
            // The app's own broadcast must still be active on the server; it is looked up through
            // Bea's account by the page's video id.
            assertTrue(bea.broadcast(page.getVideo().getObjectId()).get("isActive").getAsBoolean());
        }
    }

    /**
     * Null until the battles sheet is shown, which lets await poll it.
     */
    private static androidx.fragment.app.DialogFragment sheet(LiveActivity live) {
        return (androidx.fragment.app.DialogFragment) live.getSupportFragmentManager().findFragmentByTag("BattlesStartDialog");
    }

    private static androidx.fragment.app.Fragment tagDialog(LiveActivity live) {
        // The tag dialog is a child fragment of the sheet, so it is null while the sheet itself is
        // absent.
        return sheet(live) == null ? null : sheet(live).getChildFragmentManager().findFragmentByTag("BattlesTagDialog");
    }

    /** The list row under the view that shows the text. */
    private static View row(View view, String text) {
        // Robolectric does not lay out lists by itself, so a measure and a 1000 by 2000 layout
        // make the list create its rows before they are searched.
        if (view instanceof RecyclerView) {
            view.measure(0, 0);
            view.layout(0, 0, 1000, 2000);
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Only a list's direct children count as rows, so the whole row is returned rather
                // than the text view inside it.
                if (LiveScreen.shows(((ViewGroup) view).getChildAt(i), text)) return ((ViewGroup) view).getChildAt(i);
            }
        } else if (view instanceof ViewGroup) {
            // Other view groups are searched depth first; the first matching row wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The gift menu is taken to be the page's first child fragment that has a view, or null while
     * none has one yet.
     */
    private static View menu(BroadcastFragment page) {
        for (androidx.fragment.app.Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f.getView() != null) return f.getView();
        }
        return null;
    }
}
