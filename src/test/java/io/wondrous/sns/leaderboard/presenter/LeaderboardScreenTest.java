/*
 * Runs the leaderboard screen against the local test back end. A streamer broadcasts and receives
 * one gift, and the test checks the top-diamonds header, following the streamer, switching the
 * period to "Now", and opening the streamer's live broadcast from the header. signIn and
 * hostConfig are public helpers that other tests reuse. Both rely on a TopDiamondsTab registered
 * with the library's leaderboard callbacks, so that the fields registration fills can be read.
 */
package io.wondrous.sns.leaderboard.presenter;

import static io.wondrous.sns.AppBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norvevik.vidoo.sns.leaderboard.LeaderBoardActivity;
import com.norvevik.vidoo.sns.live.LiveActivity;

import io.wondrous.sns.AppBackend;
import io.wondrous.sns.AppBackendJob;
import io.wondrous.sns.BaseHostAppConfig;
import io.wondrous.sns.di.SnsLiveResolver;
import io.wondrous.sns.leaderboard.ui.TopDiamondsTab;
import io.wondrous.sns.resources.ViewIds;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** Leaderboards from the local server, in the screen the app's leaderboard link opens. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardScreenTest extends AppBackendJob {

    /** The app signed in, with its library session made in the background as the feed does before this screen opens. */
    public static AppBackend.Account signIn(AppBackend backend, String name) throws Exception {
        AppBackend.Account me = backend.signInApp(name);
        // The registered tab is used only to reach its filled fields; it is never attached to an
        // activity.
        LeaderboardFragment tab = injected();
        // getCurrentUserSync is a blocking call, so it runs off the main thread.
        AppBackend.offMain(() -> tab.profileRepository.getCurrentUserSync());
        return me;
    }

    /** The host's settings, as the library's graph hands them to its screens. */
    public static BaseHostAppConfig hostConfig() {
        return injected().settings;
    }

    /**
     * Creates a bare TopDiamondsTab and registers it through the resolved library instance's
     * leaderboard callbacks; callers then read profileRepository or settings from it.
     */
    private static LeaderboardFragment injected() {
        LeaderboardFragment tab = new TopDiamondsTab();
        SnsLiveResolver.resolveSnsLive(RuntimeEnvironment.getApplication()).getLeaderboardCallbacks().registerPresenter(tab);
        return tab;
    }

    @Test
    public void topDiamondsListsTheStreamerFollowsAndWatchesLive() throws Exception {
        AppBackend.Account me = signIn(backend, "me");
        AppBackend.Account streamer = backend.account("Stella");
        AppBackend.Account fan = backend.account("fan");
        String broadcastId = streamer.startBroadcast();
        fan.gift(broadcastId);

        LeaderBoardActivity activity = Robolectric.buildActivity(LeaderBoardActivity.class).setup().get();
        // The header is fetched again inside the wait, because it may not exist until the
        // leaderboard has loaded.
        waitFor(() -> activity.findViewById(ViewIds.snsLeaderboardHeaderView) != null
                && activity.findViewById(ViewIds.snsLeaderboardHeaderView).isShown());

        View top = activity.findViewById(ViewIds.snsLeaderboardHeaderView);
        // The account created as "Stella" is displayed as "Stella Test", and the single gift from
        // "fan" shows as earnings of 50.
        assertEquals("Stella Test", ((TextView) top.findViewById(ViewIds.snsLbUserName)).getText().toString());
        assertEquals("50", ((TextView) top.findViewById(ViewIds.snsLbUserEarnings)).getText().toString());

        top.findViewById(ViewIds.snsLbFollowIcon).performClick();
        waitFor(() -> top.findViewById(ViewIds.snsLbFollowIcon).isSelected());
        // The selected icon shows the view's state; follows confirms the follow on the server
        // side.
        assertTrue(me.follows(streamer));

        // "Now" from the period menu (the popup that a tap on the label opens), then the top streamer's row opens their live broadcast.
        TextView period = activity.findViewById(ViewIds.leaderboard_menu_text);
        assertEquals("This week", period.getText().toString());
        // The menu item goes straight to the first fragment's onOptionsItemSelected, so no popup
        // is involved.
        activity.getSupportFragmentManager().getFragments().get(0).onOptionsItemSelected(new RoboMenuItem(ViewIds.menu_now));
        assertEquals("Now", period.getText().toString());
        // After the period change, the test waits until the header is shown again before tapping
        // it.
        waitFor(() -> top.isShown());

        top.performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent live = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        // The live screen receives a one-element list holding the streamer's broadcast id, with
        // "leaderboards" as its source.
        assertEquals(Collections.singletonList(broadcastId), live.getStringArrayListExtra("broadcast_ids"));
        assertEquals("leaderboards", live.getStringExtra("source"));
    }
}
