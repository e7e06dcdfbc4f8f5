package io.wondrous.sns.shows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvevik.vidoo.sns.live.LiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.wondrous.sns.R;
import io.wondrous.sns.feed2.FeedBackEnd;

/** Upcoming shows list the most followed streamers; a tap on one who is live opens the stream. */
@RunWith(RobolectricTestRunner.class)
public class ShowsActivityTest extends FeedBackEnd {

    @Test
    public void listsFollowedStreamersAndOpensALiveOne() throws Exception {
        String ann = FeedBackEnd.signUp("Ann");
        String broadcast = FeedBackEnd.function(ann, "sns-video:createBroadcast", "{}").getAsJsonObject("result").get("objectId").getAsString();
        FeedBackEnd.function(FeedBackEnd.signUp("Bob"), "sns-follow:follow", "{\"followee\":\"" + FeedBackEnd.userId(ann) + "\"}");
        // signed in as the app is when the feed opens the shows
        FeedBackEnd.openMainScreen().finish();

        ShowsActivity shows = Robolectric.buildActivity(ShowsActivity.class, ShowsActivity.createIntent(
                RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = shows.findViewById(R.id.sns_upcoming_shows_recycler_view);
        assertTrue(FeedBackEnd.settle(() -> list.getChildCount() > 1, 80));
        View row = list.getChildAt(1);
        assertEquals("Ann Test", ((TextView) row.findViewById(R.id.sns_upcoming_shows_username_text_view)).getText().toString());

        row.performClick();
        FeedBackEnd.settle(() -> shadowOf(shows).peekNextStartedActivity() != null, 80);
        Intent watch = shadowOf(shows).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals(broadcast, watch.getStringExtra("broadcast_id"));
    }
}
