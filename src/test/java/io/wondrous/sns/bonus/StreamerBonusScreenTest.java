/*
 * Drives the streamer bonus screens on the back end that AppBackendJob supplies as backend. One
 * test opens the progress screen from an intent the host config builds, then opens the history
 * from its menu. The other test sets the server clock back a month while a fan gifts. It then
 * starts the main activity, finds the payout dialog through nested fragment managers, and follows
 * the intent its button starts into the history. Every value arrives asynchronously, so each check
 * is preceded by waitFor.
 */
package io.wondrous.sns.bonus;

import static io.wondrous.sns.AppBackend.shows;
import static io.wondrous.sns.AppBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.norvevik.vidoo.modules.ui.main.MainActivity;

import io.wondrous.sns.AppBackend;
import io.wondrous.sns.AppBackendJob;
import io.wondrous.sns.R;
import io.wondrous.sns.bonus.view.BonusIndicator;
import io.wondrous.sns.leaderboard.presenter.LeaderboardScreenTest;

import java.text.SimpleDateFormat;
import java.time.Clock;
import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The streamer's monthly bonus, in the screen the live tools open: this month's progress after a viewer's gift and,
 * while no month has closed, an empty history from its menu; a month that closed with a bonus, as the payout notice
 * on the feed and in the history it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamerBonusScreenTest extends AppBackendJob {

    @Test
    public void progressShowsTheDiamondsReceivedThisMonthAndAnEmptyHistory() throws Exception {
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
        // The single gift counts 50 diamonds: 50 / 500 = 0.1 of the first quarter, so 0.1 / 4 =
        // 0.025 of the whole bar, within 0.0001.
        assertEquals(50 / 500f / 4, diamonds.getProgress(), 0.0001f);

        // no month has closed yet: the history from the menu says so
        shadowOf(activity).clickMenuItem(R.id.menu_bonus_history);
        String empty = activity.getString(R.string.sns_streamer_bonus_history_empty_screen);
        waitFor(() -> shows(activity.getWindow().getDecorView(), empty));
        assertTrue(shows(activity.getWindow().getDecorView(), empty));
    }

    @Test
    public void aMonthThatQualifiedShowsItsPayoutNoticeOnTheFeedWhichOpensTheHistory() throws Exception {
        AppBackend.Account me = LeaderboardScreenTest.signIn(backend, "me");
        String broadcast = me.startBroadcast();
        AppBackend.Account fan = backend.account("fan");
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
        ZonedDateTime lastMonth = now.minusMonths(1);
        // last month the fan gave 500 diamonds, the first milestone's: a bonus of 1%
        backend.server.setClock(Clock.offset(Clock.systemUTC(), Duration.between(now, lastMonth)));
        try {
            // Ten gifts of the 50 diamonds seen in the first test make the 500 that the history
            // shows.
            for (int i = 0; i < 10; i++) fan.gift(broadcast);
        } finally {
            backend.server.setClock(null);
        }

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array, because the waitFor lambda can only capture effectively final
        // locals but still has to hand the found dialog out.
        DialogFragment[] notice = new DialogFragment[1];
        waitFor(() -> (notice[0] = payoutNotice(main.getSupportFragmentManager())) != null && notice[0].getView() != null
                && notice[0].requireView().findViewById(R.id.sns_streamer_bonus_payout_view_bonus).isShown());
        View dialog = notice[0].requireView();
        // The expected text is built from last month's full name in the default locale, a 1.0
        // percent bonus, and 5, which is 1% of 500 diamonds.
        assertEquals(main.getString(R.string.sns_streamer_bonus_payout_body,
                        lastMonth.getMonth().getDisplayName(TextStyle.FULL, Locale.getDefault()), "1.0", "5"),
                dialog.<TextView>findViewById(R.id.sns_streamer_bonus_payout_content_message).getText().toString());

        dialog.findViewById(R.id.sns_streamer_bonus_payout_view_bonus).performClick();
        // Robolectric only records the intent the button started, so the history activity is built
        // from that intent by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        StreamerBonusActivity history = Robolectric.buildActivity(StreamerBonusActivity.class, intent).setup().get();
        waitFor(() -> history.findViewById(R.id.sns_award_diamonds) != null);
        assertEquals("500", history.<TextView>findViewById(R.id.sns_award_diamonds).getText().toString());
        // The month label is the first day of last month at midnight UTC, formatted as a short
        // month name in the default locale.
        assertEquals(new SimpleDateFormat("MMM", Locale.getDefault())
                        .format(Date.from(lastMonth.withDayOfMonth(1).truncatedTo(ChronoUnit.DAYS).toInstant())),
                history.<TextView>findViewById(R.id.sns_award_month).getText().toString());
    }

    /**
     * Depth-first search: it looks for the tag in this manager first, then in each fragment's
     * child manager in order, and returns the first hit or null. A fragment with that tag that is
     * not a DialogFragment fails the cast.
     */
    private static DialogFragment payoutNotice(FragmentManager fragments) {
        Fragment notice = fragments.findFragmentByTag("StreamerBonusPayoutDialog");
        if (notice != null) return (DialogFragment) notice;
        for (Fragment fragment : fragments.getFragments()) {
            DialogFragment inner = payoutNotice(fragment.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }
}
