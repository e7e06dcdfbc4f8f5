package io.wondrous.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.norvevik.vidoo.sns.live.LiveActivity;

import com.parse.ParseUser;

import io.wondrous.sns.broadcast.BroadcastIntentBuilder;
import io.wondrous.sns.data.model.Product;

import okhttp3.FormBody;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Battles from a viewer's live screen: one streamer challenges another, who accepts; the battle
 * shows both streamers, the viewer's battle gift is a vote on the server, and the battle ends
 * with its result.
 */
@RunWith(RobolectricTestRunner.class)
public class BattleJobTest {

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
    public void aChallengeIsAcceptedAViewerVotesAndTheBattleEnds() throws Exception {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("viewer", null));
        LiveScreen.User anna = new LiveScreen.User("Anna");
        LiveScreen.User bea = new LiveScreen.User("Bea");
        String left = anna.startBroadcast("battle me");
        String right = bea.startBroadcast("bring it");
        LiveActivity live = LiveScreen.open(new BroadcastIntentBuilder(new Intent()).setBroadcastId(left).getIntent(),
                left, right).get();
        assertTrue(LiveScreen.await(() -> LiveScreen.page(live, left).hasSurfaceView()));
        BroadcastFragment page = LiveScreen.page(live, left);

        anna.gateway("PUT", "/battles/challenges/duel", new FormBody.Builder().add("opponentId", bea.id)
                .add("broadcastId", left).add("streamClientId", "1").add("tag", "general").build());
        bea.gateway("POST", "/battles/challenges/duel", new FormBody.Builder().add("action", "accept")
                .add("broadcastId", right).add("streamClientId", "2").build());
        assertTrue("the battle shows both streamers", LiveScreen.await(page::isBattlesViewVisible));
        View battle = page.requireView().findViewById(R.id.sns_battlesView);
        assertTrue(LiveScreen.shows(battle, "Anna") && LiveScreen.shows(battle, "Bea"));

        LiveScreen.server.grantCredits(ParseUser.getCurrentUser().getObjectId(), 100);
        EconomyNavigator wallet = ((LiveBroadcastActivity) live.getBroadcastCallback()).appConfig.getNavigator();
        wallet.requestUpdateCurrency();
        assertTrue(LiveScreen.await(() -> wallet.getCurrencyAmount() == 100));
        assertTrue("the countdown is over", LiveScreen.await(() -> page.getChildFragmentManager().getFragments().isEmpty()));
        battle.findViewById(R.id.sns_battles_right_gift).performClick();
        assertTrue("the battle gifts are offered", LiveScreen.await(() -> menu(page) != null && tile(menu(page), "gift-heart") != null));
        tile(menu(page), "gift-heart").performClick();
        assertTrue("the vote reaches the server", LiveScreen.await(() -> bea.broadcast(right).get("totalDiamonds").getAsInt() == 10));

        anna.gateway("DELETE", "/battles/battles/duel", null);
        assertTrue("the battle ends", LiveScreen.await(() -> !page.isBattlesViewVisible()));
        // the viewer watches Anna, who lost by Bea's vote
        assertTrue(LiveScreen.await(() -> LiveScreen.shows(live.findViewById(R.id.snsChatRV),
                live.getString(R.string.sns_battles_lose_chat_viewer, "#general"))));
    }

    private static View menu(BroadcastFragment page) {
        for (androidx.fragment.app.Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f.getView() != null) return f.getView();
        }
        return null;
    }

    /** The gift menu's tile of the product. */
    private static View tile(View view, String productId) {
        Object tag = view.getTag();
        if (tag instanceof Product && productId.equals(((Product) tag).getId())) return view;
        if (view instanceof RecyclerView) {
            view.measure(0, 0);
            view.layout(0, 0, 1000, 2000);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tile(((ViewGroup) view).getChildAt(i), productId);
                if (found != null) return found;
            }
        }
        return null;
    }
}
