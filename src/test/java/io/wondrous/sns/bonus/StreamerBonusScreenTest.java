package io.wondrous.sns.bonus;

import static io.wondrous.sns.AppBackend.shows;
import static io.wondrous.sns.AppBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import io.wondrous.sns.AppBackend;
import io.wondrous.sns.AppBackendJob;
import io.wondrous.sns.R;
import io.wondrous.sns.bonus.view.BonusIndicator;
import io.wondrous.sns.leaderboard.presenter.LeaderboardScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The streamer's monthly bonus progress, in the screen the live tools open, after a viewer's gift; its history from its menu. */
@RunWith(RobolectricTestRunner.class)
public class StreamerBonusScreenTest extends AppBackendJob {

    @Test
    public void progressShowsTheDiamondsReceivedThisMonth() throws Exception {
        AppBackend.Account me = LeaderboardScreenTest.signIn(backend, "me");
        backend.account("fan").gift(me.startBroadcast());

        Intent intent = LeaderboardScreenTest.hostConfig()
                .createBonusIntent(RuntimeEnvironment.getApplication(), StreamerBonusScreenType.PROGRESS);
        StreamerBonusActivity activity = Robolectric.buildActivity(StreamerBonusActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.sns_streamer_bonus_diamonds_earned_value) != null
                && activity.<TextView>findViewById(R.id.sns_streamer_bonus_diamonds_earned_value).length() > 0);

        assertEquals("50", activity.<TextView>findViewById(R.id.sns_streamer_bonus_diamonds_earned_value).getText().toString());
        // below the first diamond milestone (500 of four): the bar fills a share of its first quarter
        BonusIndicator diamonds = activity.findViewById(R.id.sns_bonus_diamond_indicator);
        waitFor(() -> diamonds.getProgress() > 0);
        assertEquals(50 / 500f / 4, diamonds.getProgress(), 0.0001f);
    }

    @Test
    public void historyOfAStreamerWithNoClosedMonthSaysSo() throws Exception {
        LeaderboardScreenTest.signIn(backend, "newcomer");
        Intent intent = LeaderboardScreenTest.hostConfig()
                .createBonusIntent(RuntimeEnvironment.getApplication(), StreamerBonusScreenType.PROGRESS);
        StreamerBonusActivity activity = Robolectric.buildActivity(StreamerBonusActivity.class, intent).setup().get();
        waitFor(() -> activity.<TextView>findViewById(R.id.sns_streamer_bonus_diamonds_earned_value) != null
                && activity.<TextView>findViewById(R.id.sns_streamer_bonus_diamonds_earned_value).length() > 0);

        shadowOf(activity).clickMenuItem(R.id.menu_bonus_history);
        String empty = activity.getString(R.string.sns_streamer_bonus_history_empty_screen);
        waitFor(() -> shows(activity.getWindow().getDecorView(), empty));
        assertTrue(shows(activity.getWindow().getDecorView(), empty));
    }
}
