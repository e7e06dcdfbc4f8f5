/*
 * Opens the streamer profile from the leaderboard through the host's profile settings and checks
 * its name, labels and follow. The test waits for the first leaderboard tab to have a child
 * fragment, then builds a profile request and shows it from that child. The profile is then looked
 * up by the launcher's tag in that child's parent fragment manager, and the test waits until its
 * name is filled. A favourite tap must make the signed-in account follow the streamer on the
 * backend.
 */
package io.wondrous.sns.streamerprofile;

import static io.wondrous.sns.AppBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

/**
 * The streamer profile, opened from a leaderboard tab through the host's profile router as the leaderboard does
 * when the host allows streamer profiles; following from it is handed back to the leaderboard, which follows.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamerProfileTest extends AppBackendJob {

    @Test
    public void showsTheStreamerAndFollowsThemForTheLeaderboard() throws Exception {
        AppBackend.Account me = LeaderboardScreenTest.signIn(backend, "me");
        AppBackend.Account streamer = backend.account("Nora");
        backend.account("fan").gift(streamer.startBroadcast());

        LeaderBoardActivity activity = Robolectric.buildActivity(LeaderBoardActivity.class).setup().get();
        Fragment[] tab = new Fragment[1];
        // The wait needs the activity to have a fragment and that first fragment to have a child.
        // tab[0] is assigned inside the condition so the next line can use it.
        waitFor(() -> !activity.getSupportFragmentManager().getFragments().isEmpty()
                && !(tab[0] = activity.getSupportFragmentManager().getFragments().get(0))
                        .getChildFragmentManager().getFragments().isEmpty());
        // The first child of the first tab is the fragment the profile request is shown from.
        Fragment topDiamonds = tab[0].getChildFragmentManager().getFragments().get(0);

        // The request is built from the streamer's network user id and object id and a
        // "Leaderboard" source. showFragment then shows the profile over topDiamonds.
        LeaderboardScreenTest.hostConfig().getProfileSettings()
                .createRequest(streamer.networkUserId, streamer.objectId, "vidoo", streamer.objectId, "Leaderboard",
                        null, null, null, false, true, true, false, false, true, false)
                .showFragment(topDiamonds);
        StreamerProfileDialogFragment[] profile = new StreamerProfileDialogFragment[1];
        // The lookup, the view check and the non-empty name are all repeated on each poll. This is
        // because the dialog is added and filled after showFragment returns.
        waitFor(() -> (profile[0] = (StreamerProfileDialogFragment) topDiamonds.getParentFragmentManager()
                .findFragmentByTag(ProfileDialogLauncher.getTag())) != null && profile[0].getView() != null
                && profile[0].requireView().<TextView>findViewById(ViewIds.sns_streamer_profile_name_tv).length() > 0);
        assertEquals("Nora Test", profile[0].requireView().<TextView>findViewById(ViewIds.sns_streamer_profile_name_tv).getText().toString());
        // her diamonds and fans, each labelled with no format left in the label
        for (int label : new int[]{ViewIds.sns_streamer_diamonds_count_label, ViewIds.sns_streamer_fans_count_label}) {
            // A "%" left in either label would mean its format placeholders were never filled.
            assertFalse(profile[0].requireView().<TextView>findViewById(label).getText().toString().contains("%"));
        }
        // the top fans' "see all" control shows its label
        assertEquals("See all", profile[0].requireView().<TextView>findViewById(ViewIds.sns_streamer_profile_top_fans_see_all).getText().toString());
        assertFalse(me.follows(streamer));

        profile[0].requireView().findViewById(ViewIds.sns_streamer_profile_favorite).performClick();
        // The never-true condition runs the whole wait so the follow reaches the backend.
        waitFor(() -> false);
        assertTrue(me.follows(streamer));
    }
}
