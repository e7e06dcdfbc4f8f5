/*
 * Signs in as an admin and has a streamer broadcast, chat once and receive a gift, so the streamer
 * ranks on the leaderboard. From the leader's mini profile it bans the streamer, then reopens the
 * profile and deletes the account through the overflow menu. Each action is confirmed through its
 * dialog. Its effect is proven on the server: the streamer's own function calls start to throw.
 */
package io.wondrous.sns.miniprofile;

import static io.wondrous.sns.AppBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import io.wondrous.sns.AppBackend;
import io.wondrous.sns.AppBackendJob;
import io.wondrous.sns.leaderboard.presenter.LeaderboardScreenTest;
import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.resources.ViewIds;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An admin's mini profile of a ranked user, opened from the leaderboard: its ban and delete reach the server
 * (a back end of its own, as the deleted user stays ranked).
 */
@RunWith(RobolectricTestRunner.class)
public class MiniProfileAdminTest extends AppBackendJob {

    @Test
    public void anAdminBansAndDeletesARankedUserFromTheirMiniProfile() throws Exception {
        AppBackend.Account me = LeaderboardScreenTest.signIn(backend, "me");
        backend.server.setAdmin(me.objectId, true);
        AppBackend.Account streamer = backend.account("Mira");
        String broadcast = streamer.startBroadcast();
        String say = "{\"groupName\":\"" + broadcast + "\",\"message\":\"hello\"}";
        // This first message goes through, so a later refusal of the same call shows the ban's
        // effect.
        streamer.function("sns-chat:sendText", say);
        backend.account("fan").gift(broadcast);

        Fragment sheet = MiniProfileTest.openTheLeadersMiniProfile();
        Button action = sheet.requireView().findViewById(ViewIds.sns_mini_profile_action_btn);
        String ban = sheet.getString(StringResources.sns_mini_profile_ban);
        // The action button may show first with another label, so the test waits until it reads as
        // the ban label.
        waitFor(() -> action.isShown() && action.getText().toString().equals(ban));
        assertEquals("an admin may ban", ban, action.getText().toString());
        action.performClick();
        confirm(sheet, "miniprofile-ban");
        // The server applies the ban asynchronously, so the test polls until the streamer's chat
        // call throws.
        waitFor(() -> refused(() -> streamer.function("sns-chat:sendText", say)));
        assertTrue("the ban keeps Mira from the chat", refused(() -> streamer.function("sns-chat:sendText", say)));

        Fragment again = MiniProfileTest.openTheLeadersMiniProfile(); // the ban closed the first
        again.requireView().findViewById(ViewIds.sns_mini_profile_overflow_iv).performClick();
        waitFor(() -> again.getChildFragmentManager().findFragmentByTag("miniprofile-overflow") != null);
        RecyclerView items = again.getChildFragmentManager().findFragmentByTag("miniprofile-overflow").requireView()
                .findViewById(android.R.id.list);
        // A RecyclerView creates no row views until it is measured and laid out, so without these
        // calls the delete row would not be found.
        items.measure(0, 0);
        items.layout(0, 0, 1000, 2000);
        items.findViewById(ViewIds.menu_delete_user).performClick();
        confirm(again, "miniprofile-deleteUser");
        // A failing follow-count call from the streamer is taken as proof that the account is
        // gone.
        waitFor(() -> refused(() -> streamer.function("sns-follow:getFollowCounts", "{}")));
        assertTrue("Mira's account is deleted", refused(() -> streamer.function("sns-follow:getFollowCounts", "{}")));
    }

    private static void confirm(Fragment sheet, String tag) throws InterruptedException {
        // Waits for the dialog with the given tag in the sheet's child manager, then presses its
        // positive button.
        waitFor(() -> sheet.getChildFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment dialog = (DialogFragment) sheet.getChildFragmentManager().findFragmentByTag(tag);
        ((AlertDialog) dialog.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static boolean refused(Callable<?> call) {
        // Any Exception thrown by the call counts as a refusal; a normal return gives false.
        try {
            call.call();
            return false;
        } catch (Exception refused) {
            return true;
        }
    }
}
