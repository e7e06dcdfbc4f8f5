/*
 * Runs the blocked users activity against the test back end from AppBackendJob, signing in through
 * LeaderboardScreenTest's helpers. The main test blocks two accounts, then checks the list, the
 * search filter, the no-results text and unblocking through the action mode; the last is checked
 * against the server's mini profile. The names helper reads the rows currently shown, actionItem
 * finds a button in the action mode's bar, and open starts the activity with the host config's
 * intent. Every change is awaited with waitFor because the list loads asynchronously.
 */
package io.wondrous.sns.blockedusers;

import static io.wondrous.sns.AppBackend.shows;
import static io.wondrous.sns.AppBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.recyclerview.widget.RecyclerView;

import io.wondrous.sns.AppBackend;
import io.wondrous.sns.AppBackendJob;
import io.wondrous.sns.R;
import io.wondrous.sns.leaderboard.presenter.LeaderboardScreenTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The blocked users screen the live tools open: the users the app's user blocked, a search, and unblocking one picked from the list. */
@RunWith(RobolectricTestRunner.class)
public class BlockedUsersScreenTest extends AppBackendJob {

    /**
     * Only the rows the RecyclerView has laid out count, not the whole adapter. A child without a
     * name view is skipped, so the result holds the names in screen order.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.sns_blocked_user_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /**
     * The activity is started with the intent from the host config's createFeedbackIntent and
     * taken through setup to the resumed state.
     */
    private static BlockedUsersActivity open() {
        return Robolectric.buildActivity(BlockedUsersActivity.class,
                LeaderboardScreenTest.hostConfig().createFeedbackIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    /** The action mode's button for the menu item, as the bar shows it. */
    private static View actionItem(View view, int itemId) {
        // Depth-first search from view: it returns the first ActionMenuItemView whose item has
        // itemId, or null if the tree has none.
        if (view instanceof ActionMenuItemView && ((ActionMenuItemView) view).getItemData().getItemId() == itemId) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View item = actionItem(((ViewGroup) view).getChildAt(i), itemId);
                if (item != null) {
                    return item;
                }
            }
        }
        return null;
    }

    @Test
    public void listsSearchesAndUnblocksThePickedOneThroughTheActionMode() throws Exception {
        AppBackend.Account me = LeaderboardScreenTest.signIn(backend, "me");
        AppBackend.Account blue = backend.account("Blue");
        // Blocking happens on the server before the screen opens, so the first load already
        // returns both accounts.
        me.block(blue);
        me.block(backend.account("Green"));

        BlockedUsersActivity activity = open();
        View screen = activity.getWindow().getDecorView();
        RecyclerView list = activity.findViewById(R.id.sns_blocked_users_recycler_view);
        waitFor(() -> names(list).size() == 2);
        // Rows show the account names with " Test" after them, Blue before Green.
        assertEquals(List.of("Blue Test", "Green Test"), names(list));

        // The search in the action bar narrows the list.
        shadowOf(activity).clickMenuItem(R.id.menu_search);
        SearchView search = activity.findViewById(R.id.search_view);
        // Passing false as the second argument doesn't submit the query; the list is filtered from
        // the text alone.
        search.setQuery("Gre", false);
        waitFor(() -> names(list).equals(List.of("Green Test")));
        assertEquals(List.of("Green Test"), names(list));

        // A search that matches nobody says so; clearing it brings the list back.
        search.setQuery("nobody", false);
        String noResults = activity.getString(R.string.sns_blocked_users_search_no_results);
        waitFor(() -> shows(screen, noResults));
        assertTrue("no match", shows(screen, noResults));
        // An empty query brings back the full list of two.
        search.setQuery("", false);
        waitFor(() -> names(list).size() == 2);

        // A tap picks a user; the action mode's Unblock asks, and its OK unblocks the picked one on the server.
        list.getChildAt(0).performClick();
        // The first tap starts the action mode; its Unblock button only exists once the bar is
        // drawn, so the test waits for it.
        waitFor(() -> actionItem(screen, R.id.menu_unblock) != null);
        actionItem(screen, R.id.menu_unblock).performClick();
        waitFor(() -> false);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> names(list).size() == 1);
        assertEquals(List.of("Green Test"), names(list));
        waitFor(() -> false);
        // The server's mini profile for Blue must report isBlocked false, so the unblock has to
        // have reached the back end.
        assertFalse(me.function("sns-profile:getMiniProfile", "{\"userId\":\"" + blue.objectId + "\"}")
                .getAsJsonObject("result").getAsJsonObject("userRelations").get("isBlocked").getAsBoolean());
    }

    @Test
    public void nobodyBlockedShowsTheEmptyList() throws Exception {
        LeaderboardScreenTest.signIn(backend, "loner");

        BlockedUsersActivity activity = open();
        String empty = activity.getString(R.string.sns_blocked_users_empty_list);
        waitFor(() -> shows(activity.getWindow().getDecorView(), empty));
        assertTrue(shows(activity.getWindow().getDecorView(), empty));
    }

    @Test
    public void aRotatedScreenKeepsOneList() throws Exception {
        LeaderboardScreenTest.signIn(backend, "turner");

        BlockedUsersActivity activity = Robolectric.buildActivity(BlockedUsersActivity.class,
                LeaderboardScreenTest.hostConfig().createFeedbackIntent(RuntimeEnvironment.getApplication()))
                .setup().recreate().get();
        // The activity recreated after setup must hold exactly one BlockedUsersMainFragment, so a
        // restored fragment and a newly added one can't both be there.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof BlockedUsersMainFragment).count());
    }
}
