package io.wondrous.sns.blockedusers;

import static io.wondrous.sns.AppBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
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

/** The blocked users screen the live tools open: the users the app's user blocked, a search, and unblocking one picked from the list. */
@RunWith(RobolectricTestRunner.class)
public class BlockedUsersScreenTest extends AppBackendJob {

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

    @Test
    public void listsTheBlockedUsersAndUnblocksThePickedOne() throws Exception {
        AppBackend.Account me = LeaderboardScreenTest.signIn(backend, "me");
        me.block(backend.account("Blue"));
        me.block(backend.account("Green"));

        BlockedUsersActivity activity = Robolectric.buildActivity(BlockedUsersActivity.class,
                LeaderboardScreenTest.hostConfig().createFeedbackIntent(RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = activity.findViewById(R.id.sns_blocked_users_recycler_view);
        waitFor(() -> names(list).size() == 2);
        assertEquals(List.of("Blue Test", "Green Test"), names(list));

        // The search in the action bar narrows the list.
        shadowOf(activity).clickMenuItem(R.id.menu_search);
        SearchView search = activity.findViewById(R.id.search_view);
        search.setQuery("Gre", false);
        waitFor(() -> names(list).equals(List.of("Green Test")));
        assertEquals(List.of("Green Test"), names(list));
        search.setQuery("", false);
        waitFor(() -> names(list).size() == 2);

        // A tap picks a user; the confirmation dialog's OK unblocks the picked ones.
        list.getChildAt(0).performClick();
        waitFor(() -> false);
        activity.onActivityResult2(R.id.sns_request_confirm_unblock, Activity.RESULT_OK, null);
        waitFor(() -> names(list).size() == 1);
        assertEquals(List.of("Green Test"), names(list));
    }
}
