/*
 * Runs a viewer's gift to a broadcast's guest end to end against the local back end. Two back-end
 * users set up a broadcast with a guest through cloud functions, and the signed-in viewer opens it
 * from the streamer's profile with 100 credits. The viewer then opens the guest's overflow menu
 * from the guest's details and taps the gift-star tile in the gifts menu. The test checks the
 * guest's diamonds, the chat line and the balance, while LiveScreenJob supplies the back end for
 * the class and closes the screens after the test.
 */
package io.wondrous.sns;

import static org.junit.Assert.assertTrue;


import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.norvevik.vidoo.sns.live.LiveActivity;

import io.reactivex.schedulers.Schedulers;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.economy.GiftsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A viewer sends a gift to the guest of a broadcast from the guest's overflow menu, paid from the
 * viewer's credits; the chat names the gift.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestGiftJobTest extends LiveScreenJob {

    @Test
    public void aViewerSendsTheGuestAGiftFromTheGuestsOverflow() throws Exception {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("viewer", null));
        LiveScreen.User anna = new LiveScreen.User("Anna");
        LiveScreen.User ben = new LiveScreen.User("Ben");
        String broadcastId = anna.startBroadcast("with a guest");
        // Ben asks to join as guest, and the objectId of the created request is what Anna accepts
        // below as the guestBroadcastId.
        String request = ben.function("sns-video:requestToGuestBroadcast", "{\"broadcastId\":\"" + broadcastId
                + "\",\"streamClientId\":\"2\"}").getAsJsonObject("result").get("objectId").getAsString();
        anna.function("sns-video:acceptGuestBroadcastRequest", "{\"guestBroadcastId\":\"" + request + "\"}");
        LiveActivity live = LiveScreen.openStreamOf(anna, broadcastId);
        LiveBroadcastActivity screen = (LiveBroadcastActivity) live.getBroadcastCallback();
        // The 100 credits go to the signed-in viewer, not to Anna or Ben; with 50 left at the end,
        // the gift-star costs 50.
        LiveScreen.server.grantCredits(ChatInputGiftTest.userId(FirebaseAuth.getInstance().getCurrentUser().getUid()), 100);
        EconomyNavigator economy = screen.appConfig.getNavigator();
        economy.requestUpdateCurrency();
        // Waiting for the refreshed balance of 100 fixes the starting point, so the final drop to
        // 50 is measured from a known amount.
        assertTrue(LiveScreen.await(() -> economy.getCurrencyAmount() == 100));

        // the viewer taps the guest's video, as the guest view does
        SnsUserDetails guest = LiveScreen.page(live, broadcastId).videoGuestRepository.getGuestBroadcaster(broadcastId)
                .flatMap(broadcast -> broadcast.getVideoViewer().getUserDetails().fetchIfNeeded())
                .subscribeOn(Schedulers.io()).blockingGet();
        // subscribeOn(io) keeps the fetch of the guest's details off the test thread while
        // blockingGet waits for it; the test then expects those details to open the guest-overflow
        // menu.
        screen.showUserDetails(guest);
        FragmentManager fragments = live.getSupportFragmentManager();
        assertTrue(LiveScreen.await(() -> fragments.findFragmentByTag("guest-overflow") != null
                && fragments.findFragmentByTag("guest-overflow").getView() != null));
        RecyclerView items = fragments.findFragmentByTag("guest-overflow").requireView().findViewById(android.R.id.list);
        // A measure and layout pass makes the list create its item views, and without it the
        // send-gift item would not be found.
        items.measure(0, 0);
        items.layout(0, 0, 1000, 2000);
        items.findViewById(R.id.sns_guest_menu_send_gift).performClick();

        assertTrue(LiveScreen.await(() -> fragments.findFragmentByTag(GiftsFragment.TAG) != null));
        Fragment menu = fragments.findFragmentByTag(GiftsFragment.TAG);
        assertTrue(LiveScreen.await(() -> menu.getView() != null && ChatInputGiftTest.tile(menu, "gift-star") != null));
        // the chat is joined: its gift lines come from now on
        assertTrue(LiveScreen.await(() -> LiveScreen.shows(live.findViewById(R.id.snsChatRV),
                live.getString(R.string.sns_broadcast_chat_msg_content_warning))));
        // The tap comes only after the chat's warning line shows, so the chat is already joined
        // when the gift line arrives.
        ChatInputGiftTest.tile(menu, "gift-star").performClick();

        assertTrue("the gift reaches the guest", LiveScreen.await(() ->
                ben.function("sns-profile:getLifetimeDiamonds", "{}").get("result").getAsInt() == 50));
        assertTrue("the chat names the gift", LiveScreen.await(() -> LiveScreen.shows(live.findViewById(R.id.snsChatRV),
                live.getString(R.string.sns_broadcast_sent_gift, "Star"))));
        assertTrue("the gift is paid from the credits", LiveScreen.await(() -> economy.getCurrencyAmount() == 50));
    }
}
