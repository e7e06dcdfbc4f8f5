/*
 * Robolectric test that ranks a streamer on the leaderboard, opens her mini profile from the
 * leaderboard header and follows her from it. The test signs in one account, has a second account
 * broadcast and a third gift that broadcast, then opens the leaderboard activity.
 * openTheLeadersMiniProfile taps the header and waits until a mini profile with a name appears. It
 * uses find to search the activity's fragment tree for the mini profile. The follow is checked on
 * the backend through the signed-in account before and after the favourite tap.
 */
package io.wondrous.sns.miniprofile;

import static io.wondrous.sns.AppBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norvevik.vidoo.sns.leaderboard.LeaderBoardActivity;

import io.wondrous.sns.AppBackend;
import io.wondrous.sns.AppBackendJob;
import io.wondrous.sns.leaderboard.presenter.LeaderboardScreenTest;
import io.wondrous.sns.resources.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The mini profile the leaderboard opens for a ranked user, and following them from it. */
@RunWith(RobolectricTestRunner.class)
public class MiniProfileTest extends AppBackendJob {

    @Test
    public void aRankedUsersMiniProfileShowsThemAndFavouritesThem() throws Exception {
        AppBackend.Account me = LeaderboardScreenTest.signIn(backend, "me");
        AppBackend.Account streamer = backend.account("Mira");
        // The gift from a third account to the broadcast Mira starts is what gives her a place on
        // the leaderboard the header shows.
        backend.account("fan").gift(streamer.startBroadcast());

        View view = openTheLeadersMiniProfile().requireView();
        assertEquals("Mira Test", ((TextView) view.findViewById(ViewIds.sns_mini_profile_name_tv)).getText().toString());
        assertFalse(me.follows(streamer));

        view.findViewById(ViewIds.sns_mini_profile_favorite).performClick();
        // The condition never holds, so waitFor runs its full wait. This gives the follow call
        // time to reach the backend before the check.
        waitFor(() -> false);
        assertTrue(me.follows(streamer));
    }

    /** The leaderboard's top user, tapped in its header: their mini profile once it shows their name. */
    static Fragment openTheLeadersMiniProfile() throws InterruptedException {
        LeaderBoardActivity activity = Robolectric.buildActivity(LeaderBoardActivity.class).setup().get();
        // The header is clicked only once it exists and is shown. The leaderboard fills it after
        // the activity is set up.
        waitFor(() -> activity.findViewById(ViewIds.snsLeaderboardHeaderView) != null
                && activity.findViewById(ViewIds.snsLeaderboardHeaderView).isShown());
        activity.findViewById(ViewIds.snsLeaderboardHeaderView).performClick();

        // The server's live config asks for the new design (MiniProfileDialog).
        Fragment[] sheet = new Fragment[1];
        // The wait ends only when three things hold: the sheet is found, its view exists and the
        // name text is not empty. Checking the name earlier would read it before the profile has
        // loaded.
        waitFor(() -> (sheet[0] = MiniProfileTest.find(activity.getSupportFragmentManager().getFragments())) != null
                && sheet[0].getView() != null
                && ((TextView) sheet[0].requireView().findViewById(ViewIds.sns_mini_profile_name_tv)).length() > 0);
        // find accepts either sheet class, so this is the line that requires the dialog design.
        assertTrue(sheet[0] instanceof MiniProfileDialog);
        return sheet[0];
    }

    /** The mini profile sheet, shown in the fragment manager of the leaderboard's tabs. */
    static Fragment find(java.util.List<Fragment> fragments) {
        // The search is depth-first: each fragment is checked, then its children, before the next
        // sibling. It returns the first match, and null for an empty list or when nothing matches.
        for (Fragment fragment : fragments) {
            if (fragment instanceof MiniProfileBottomSheet || fragment instanceof MiniProfileDialog) {
                return fragment;
            }
            Fragment inner = find(fragment.getChildFragmentManager().getFragments());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
