package io.wondrous.sns.streamhistory.history;

import static io.wondrous.sns.AppBackend.shows;
import static io.wondrous.sns.AppBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import io.wondrous.sns.AppBackend;
import io.wondrous.sns.AppBackendJob;
import io.wondrous.sns.R;
import io.wondrous.sns.leaderboard.presenter.LeaderboardScreenTest;
import io.wondrous.sns.streamhistory.StreamHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The streamer's past broadcasts, in the stream history screen the live tools open, after a viewer watched, followed and
 * sent a gift; its counts open the broadcast's viewers, new fans and top gifters; offline, a retry.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamHistoryScreenTest extends AppBackendJob {

    @Test
    public void theEndedBroadcastShowsItsDiamondsViewersAndNewFans() throws Exception {
        AppBackend.Account me = LeaderboardScreenTest.signIn(backend, "me");
        // The broadcast gets one gift and one new follower from the fan. It is then ended, so the
        // history lists it as a past broadcast.
        String broadcastId = me.startBroadcast();
        AppBackend.Account fan = backend.account("fan");
        fan.gift(broadcastId);
        fan.function("sns-follow:follow", "{\"followee\":\"" + me.objectId + "\"}");
        me.function("sns-video:endBroadcast", "{\"broadcastId\":\"" + broadcastId + "\"}");

        StreamHistoryActivity activity = open();
        // The screen loads after setup(), so the test waits for the counts view to exist.
        waitFor(() -> activity.findViewById(R.id.sns_stream_history_diamonds) != null);

        // The 50 diamonds come from the fan's single gift. The one viewer and the one new fan are
        // both the fan.
        assertEquals("50", activity.<TextView>findViewById(R.id.sns_stream_history_diamonds).getText().toString());
        assertEquals("1", activity.<TextView>findViewById(R.id.sns_stream_history_viewers).getText().toString());
        assertEquals("1", activity.<TextView>findViewById(R.id.sns_stream_history_new_fans).getText().toString());
        assertEquals("test", activity.<TextView>findViewById(R.id.sns_stream_history_description).getText().toString());

        // the counts open the broadcast's viewers, new fans and top gifters
        assertEquals("fan Test", text(activity, R.id.sns_stream_history_viewers_container, "StreamViewersFragment", R.id.sns_user_name));
        assertEquals("fan Test", text(activity, R.id.sns_stream_history_new_fans_container, "StreamNewFansFragment", R.id.sns_user_name));
        // The fan is the only gifter, so the first top gifter row shows the same 50 diamonds.
        assertEquals("50", text(activity, R.id.sns_stream_history_diamonds_container, "StreamTopGiftersFragment",
                R.id.sns_top_gifter_diamonds_count));

        // offline, the screen opened again says so and offers to try again
        backend.server.stop();
        StreamHistoryActivity offline = open();
        String retry = offline.getString(R.string.try_again);
        waitFor(() -> shows(offline.getWindow().getDecorView(), retry));
        // waitFor can return without its condition holding, so this assert is what fails the test.
        assertTrue(shows(offline.getWindow().getDecorView(), retry));
    }

    /** The stream history screen, opened as the host's share intent opens it. */
    private static StreamHistoryActivity open() {
        return Robolectric.buildActivity(StreamHistoryActivity.class,
                LeaderboardScreenTest.hostConfig().createShareIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    /** Taps the count and returns the text of the first row of the sheet it opens. */
    private static String text(StreamHistoryActivity activity, int count, String sheet, int field) throws Exception {
        activity.findViewById(count).performClick();
        // The sheets open inside the first fragment's child manager, under the tag given as sheet.
        Fragment history = activity.getSupportFragmentManager().getFragments().get(0);
        RecyclerView[] rows = new RecyclerView[1];
        // The sheet's rows arrive after its list loads. The holder array hands the list back out
        // of the lambda.
        waitFor(() -> {
            Fragment shown = history.getChildFragmentManager().findFragmentByTag(sheet);
            rows[0] = shown == null || shown.getView() == null ? null : shown.getView().findViewById(R.id.sns_stream_user_recycler_view);
            return rows[0] != null && rows[0].getChildCount() > 0;
        });
        // Only the first row is read.
        return rows[0].getChildAt(0).<TextView>findViewById(field).getText().toString();
    }
}
