package io.wondrous.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.gson.JsonParser;
import com.norvevik.vidoo.modules.ui.main.MainActivity;
import com.norvevik.vidoo.sns.config.EconomyManager;
import com.norvevik.vidoo.sns.live.LiveActivity;
import com.norvevik.vidoo.storage.VidooSharedPreference;

import io.wondrous.sns.data.model.Product;
import io.wondrous.sns.economy.EconomyFragment;
import io.wondrous.sns.resources.ViewIds;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A viewer with credits on the server (the profile, which also fetches them, not visited yet) opens a
 * stream from the main screen, on a host whose remote config turns free gifts off: the gift menu shows the
 * gifts' pictures and the balance and offers to earn credits, which opens the credit packages; a gift chosen
 * from the chat input reaches the streamer on the server and is paid from the credits, and the chat names it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ChatInputGiftTest.FreeGiftsOff.class)
public class ChatInputGiftTest extends LiveScreenJob {

    /** The host's economy as its remote config sets it with free gifts off. */
    @Implements(EconomyManager.class)
    public static class FreeGiftsOff {
        @Implementation
        protected boolean isCreditsEnabled() {
            // Every EconomyManager in this class's tests answers false here.
            return false;
        }
    }

    @Test
    public void aGiftFromTheChatInputReachesTheStreamerAndTheBalanceDrops() throws Exception {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("viewer", null));
        VidooSharedPreference preferences = new VidooSharedPreference(RuntimeEnvironment.getApplication());
        // Waits until the app's session is saved before its user is looked up and credited.
        assertTrue(LiveScreen.await(() -> preferences.getString("session_key", null) != null));
        // 100 credits, on the server only. The profile has not been visited, so the gift menu is
        // where the app first shows them.
        LiveScreen.server.grantCredits(userId(FirebaseAuth.getInstance().getCurrentUser().getUid()), 100);
        LiveScreen.User anna = new LiveScreen.User("Anna");
        String broadcast = anna.startBroadcast("gifts");
        // the viewer opens the stream from the main screen's feed
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        assertTrue(LiveScreen.await(() -> firstCard(main) != null));
        firstCard(main).performClick();
        // Paused and stopped as the live screen covers it. The live screen opens from the intent
        // the card's tap started.
        mainScreen.pause().stop();
        LiveActivity live = LiveScreen.open(shadowOf(main).getNextStartedActivity(), broadcast).get();
        LiveBroadcastActivity screen = (LiveBroadcastActivity) live.getBroadcastCallback();
        // the stream on screen is loaded (its streamer is known) and the chat input is shown
        assertTrue(LiveScreen.await(() -> screen.getBroadcast() != null && screen.getBroadcast().getUserDetails() != null
                && live.findViewById(R.id.snsGiftButton) != null));

        live.findViewById(R.id.snsGiftButton).performClick();
        Fragment input = live.getSupportFragmentManager().findFragmentById(R.id.inputContainer);
        assertTrue(LiveScreen.await(() -> input.getChildFragmentManager().findFragmentByTag(EconomyFragment.TAG) != null));
        Fragment menu = input.getChildFragmentManager().findFragmentByTag(EconomyFragment.TAG);
        assertTrue(LiveScreen.await(() -> menu.getView() != null && tile(menu, "gift-star") != null));
        // Only a BitmapDrawable counts as the loaded picture.
        assertTrue("the gift's picture loads", LiveScreen.await(() -> tile(menu, "gift-star")
                .<ImageView>findViewById(R.id.sns_gift_item_image).getDrawable() instanceof BitmapDrawable));
        TextView credits = menu.requireView().findViewById(ViewIds.sns_gift_menu_currency_txt);
        // "100" is the granted balance.
        assertTrue("the menu shows the balance", LiveScreen.await(() -> "100".contentEquals(credits.getText())));
        // the chat is joined: its gift lines come from now on
        assertTrue(LiveScreen.await(() -> LiveScreen.shows(live.findViewById(R.id.snsChatRV),
                live.getString(R.string.sns_broadcast_chat_msg_content_warning))));

        // With free gifts off this button offers credits, and tapping it opens the credit
        // packages.
        View earn = menu.requireView().findViewById(ViewIds.sns_gift_menu_rewarded_video_btn);
        assertTrue(earn.isShown());
        earn.performClick();
        assertTrue("earning credits opens the packages", LiveScreen.await(() ->
                live.getSupportFragmentManager().findFragmentByTag("CreditPackagesFragmentBottomSheet") != null));
        DialogFragment packages = (DialogFragment) live.getSupportFragmentManager().findFragmentByTag("CreditPackagesFragmentBottomSheet");
        assertTrue(LiveScreen.await(() -> packages.getView() != null));
        // The packages show the same 100 as the menu.
        assertEquals("100", packages.requireView().<TextView>findViewById(com.norvevik.vidoo.R.id.myCredits).getText().toString());
        // Dismissed so the gift menu is in front again for the tap below.
        packages.dismiss();

        tile(menu, "gift-star").performClick();
        assertTrue("the gift reaches the streamer", LiveScreen.await(() ->
                anna.broadcast(broadcast).get("totalDiamonds").getAsInt() == 50));
        assertTrue("the chat names the gift", LiveScreen.await(() -> LiveScreen.shows(live.findViewById(R.id.snsChatRV),
                live.getString(R.string.sns_broadcast_sent_gift, "Star"))));
        EconomyNavigator economy = screen.appConfig.getNavigator();
        assertTrue("the gift is paid from the credits", LiveScreen.await(() -> economy.getCurrencyAmount() == 50));
    }

    /** The first stream card of the main screen's feed, once it is shown. */
    private static View firstCard(MainActivity main) {
        // Null until the pager and its list exist. Child 0 is the first card laid out.
        View pager = main.findViewById(R.id.sns_pager);
        RecyclerView feed = pager == null ? null : pager.findViewById(android.R.id.list);
        return feed == null ? null : feed.getChildAt(0);
    }

    /** The Parse user of the signed-in Firebase user. */
    static String userId(String uid) throws Exception {
        OkHttpClient http = new OkHttpClient();
        // Two steps: generateToken turns the Firebase uid into a Parse session token, then
        // /1/users/me with that token gives the user's objectId.
        try (Response token = http.newCall(new Request.Builder().url(LiveScreen.server.baseUrl() + "/firebase/functions/generateToken")
                .post(RequestBody.create(MediaType.get("application/json"), "{\"data\":null,\"uid\":\"" + uid + "\"}")).build()).execute()) {
            String session = JsonParser.parseString(token.body().string()).getAsJsonObject()
                    .getAsJsonObject("result").get("token").getAsString();
            try (Response me = http.newCall(new Request.Builder().url(LiveScreen.server.baseUrl() + "/1/users/me")
                    .header("X-Parse-Session-Token", session).build()).execute()) {
                return JsonParser.parseString(me.body().string()).getAsJsonObject().get("objectId").getAsString();
            }
        }
    }

    /** The gift menu's tile of the product with this id. */
    static View tile(Fragment menu, String productId) {
        View pager = menu.requireView().findViewById(ViewIds.sns_product_menu_pager);
        return find(pager, productId);
    }

    /**
     * Shared with BattleJobTest. The tag is checked first, so a matching view is returned before
     * its children are searched.
     */
    static View find(View view, String productId) {
        if (view.getTag() instanceof Product && productId.equals(((Product) view.getTag()).getId())) return view;
        if (view instanceof RecyclerView) {
            // RecyclerViews are laid out at 1000 × 2000 so their item views exist. Products beyond
            // that area are not found.
            view.measure(0, 0);
            view.layout(0, 0, 1000, 2000);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), productId);
                if (found != null) return found;
            }
        }
        return null;
    }

}
