/*
 * Drives the gift menus against the test rule's local back end and checks who pays what. Each test
 * signs a viewer in with a starting credit balance and puts a streamer or a battle on air. It then
 * shows a menu fragment over the rule's activity, taps a product tile, and polls the viewer's
 * credits and a broadcast's diamonds until the sale lands or is refused. An unsold gift therefore
 * shows up as an unchanged balance and zero diamonds.
 */
package io.wondrous.sns.economy;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;

import io.wondrous.sns.resources.ViewIds;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sending gifts from the gift menus against the viewer's credits, on the local back end. */
@RunWith(RobolectricTestRunner.class)
public class SendGiftsTest {

    /**
     * JUnit builds a new test instance, and so a new rule, for each test method; every sign-in,
     * broadcast, balance read and server call below goes through it.
     */
    @Rule
    public final EconomyScreens app = new EconomyScreens();

    /** The gift menu for a guest of the broadcast (its streamer), not shown yet. */
    private static GiftsFragment guestGiftsMenu(JsonObject broadcast) {
        GiftsFragment menu = new GiftsFragment();
        Bundle args = BaseGiftMenuFragment.createArguments(false, false, true);
        args.putString("broadcast_id", broadcast.get("objectId").getAsString());
        // The guest is the streamer's networkUserId inside the broadcast's userDetails object, not
        // the broadcast's own objectId; a broadcast without userDetails fails here with a
        // NullPointerException.
        args.putString("guest_id", broadcast.getAsJsonObject("userDetails").get("networkUserId").getAsString());
        menu.setArguments(args);
        return menu;
    }

    @Test
    public void aGuestGiftTheViewerCanAffordIsSoldByTheServerAndTheBalanceDrops() throws Exception {
        app.signInViewer(100);
        JsonObject broadcast = app.streamerOnAir("streamer");
        AppCompatActivity activity = EconomyScreens.activity();

        GiftsFragment menu = guestGiftsMenu(broadcast);
        menu.getArguments().putString("broadcast_social_network", "vidoo");
        menu.show(activity.getSupportFragmentManager(), GiftsFragment.TAG);

        TextView credits = (TextView) EconomyScreens.awaitView(menu, ViewIds.sns_gift_menu_currency_txt);
        // Waiting for the header to read 100 makes the tap come after the signed-in balance has
        // reached the menu.
        EconomyScreens.await(() -> "100".contentEquals(credits.getText()));
        EconomyScreens.tapProduct(menu, "gift-star");
        // the gifts are loaded: their "updating" label is gone with the loading state
        org.junit.Assert.assertFalse(menu.requireView().findViewById(ViewIds.sns_gift_menu_progress_description).isShown());

        // The star costs 50: 100 credits less 50 leaves 50, and the streamer's broadcast, looked
        // up by its objectId, gains the same 50 as diamonds.
        EconomyScreens.await(() -> app.credits() == 50);
        assertEquals(50, app.diamonds(broadcast.get("objectId").getAsString()));
    }

    @Test
    public void aGiftBeyondTheBalanceIsNotSentAndTheMenuOpensTheCreditPackages() throws Exception {
        // 20 credits is less than the 50 the star costs, so the tap must lead to the credit
        // packages, found by their simple class name as tag, instead of a sale.
        app.signInViewer(20);
        JsonObject broadcast = app.streamerOnAir("streamer");
        AppCompatActivity activity = EconomyScreens.activity();

        GiftsFragment menu = guestGiftsMenu(broadcast);
        menu.show(activity.getSupportFragmentManager(), GiftsFragment.TAG);
        EconomyScreens.tapProduct(menu, "gift-star");

        EconomyScreens.await(() -> activity.getSupportFragmentManager()
                .findFragmentByTag(com.norvevik.vidoo.iap.CreditPackagesFragmentBottomSheet.class.getSimpleName()) != null);
        assertEquals(20, app.credits());
        assertEquals(0, app.diamonds(broadcast.get("objectId").getAsString()));
    }

    @Test
    public void aBattleGiftIsAVoteForTheChosenStreamerPaidInCredits() throws Exception {
        app.signInViewer(100);
        JsonObject battle = app.battle();
        // The second entry in the battle's streamers array is the side voted for: its userId picks
        // it in the menu, and its broadcastId is where the diamonds land.
        JsonObject right = battle.getAsJsonArray("streamers").get(1).getAsJsonObject();
        AppCompatActivity activity = EconomyScreens.activity();

        BattlesGiftMenuDialogFragment menu = BattlesGiftMenuDialogFragment.show(activity.getSupportFragmentManager(),
                new int[]{0xFFE53935, 0xFF1E88E5}, battle.get("battleId").getAsString(), right.get("userId").getAsString());
        EconomyScreens.tapProduct(menu, "gift-heart");

        // The heart costs 10: credits fall from 100 to 90, the right streamer's broadcast gains 10
        // diamonds and the left one keeps 0, so only the chosen side is paid.
        EconomyScreens.await(() -> app.credits() == 90);
        assertEquals(10, app.diamonds(right.get("broadcastId").getAsString()));
        assertEquals(0, app.diamonds(battle.getAsJsonArray("streamers").get(0).getAsJsonObject().get("broadcastId").getAsString()));
    }

    @Test
    public void aBroadcastersMenuAsksToRechargeAfterTheStreamInsteadOfOpeningTheStore() throws Exception {
        app.signInViewer(20);
        AppCompatActivity activity = EconomyScreens.activity();
        // Asking for a broadcaster's menu that opens straight into recharge must throw
        // IllegalStateException; reaching fail means the factory accepted it.
        try {
            EconomyFragment.newInstance(true, true, false);
            org.junit.Assert.fail("a broadcaster's menu cannot open into recharge");
        } catch (IllegalStateException expected) {
        }

        EconomyFragment menu = EconomyFragment.newInstance(true);
        menu.show(activity.getSupportFragmentManager(), EconomyFragment.TAG);
        EconomyScreens.tapProduct(menu, "gift-star");

        // The recharge prompt is an AlertDialogFragment among the menu's child fragments, and only
        // once it is there is Robolectric's latest dialog the one whose title is read.
        EconomyScreens.await(() -> menu.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.meetme.util.android.AlertDialogFragment));
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals(menu.getString(io.wondrous.sns.resources.StringResources.sns_guest_gift_broadcaster_recharge), title.getText().toString());
        org.junit.Assert.assertNull(activity.getSupportFragmentManager()
                .findFragmentByTag(com.norvevik.vidoo.iap.CreditPackagesFragmentBottomSheet.class.getSimpleName()));
        assertEquals(20, app.credits());
    }

    @Test
    public void theMenuShowsTheMaintenanceNoticeWhenTheGiftsCannotBeHad() throws Exception {
        app.signInViewer(20);
        AppCompatActivity activity = EconomyScreens.activity();
        // The server is stopped after sign-in and before the menu opens, so the menu cannot load
        // its gifts.
        app.server.stop();

        EconomyFragment menu = EconomyFragment.newInstance(false);
        menu.show(activity.getSupportFragmentManager(), EconomyFragment.TAG);

        android.view.View progress = EconomyScreens.awaitView(menu, ViewIds.sns_gift_menu_progress_bar_container);
        EconomyScreens.await(() -> progress.getVisibility() == android.view.View.GONE);
        assertEquals(android.view.View.VISIBLE,
                menu.requireView().findViewById(ViewIds.sns_gift_menu_maintenance_container).getVisibility());
    }

    @Test
    public void aGiftTheServerRefusesForAnOutdatedBalanceIsNotSoldAndTheMenuStaysOpen() throws Exception {
        String viewerId = app.signInViewer(100);
        JsonObject broadcast = app.streamerOnAir("streamer");
        // The server's balance drops by 90 to 10 while the viewer signed in with 100, so the
        // balance is outdated when the 50-credit star is tapped and the server must refuse the
        // sale.
        app.server.grantCredits(viewerId, -90);
        AppCompatActivity activity = EconomyScreens.activity();

        GiftsFragment menu = guestGiftsMenu(broadcast);
        menu.show(activity.getSupportFragmentManager(), GiftsFragment.TAG);
        EconomyScreens.tapProduct(menu, "gift-star");

        // The balance settles at the server's 10, no diamonds reach the broadcast, and the menu's
        // dialog is still open after the refusal.
        EconomyScreens.await(() -> app.credits() == 10);
        assertEquals(0, app.diamonds(broadcast.get("objectId").getAsString()));
        org.junit.Assert.assertTrue(menu.getDialog().isShowing());
    }
}
