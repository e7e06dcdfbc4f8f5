/*
 * Drives the upcoming shows screen against the feed backend. Ann is live, Bob follows Ann and Ann
 * follows Carl, so both appear in the list. The signed-in user's session is read after the main
 * screen opens. Tapping Ann's star twice follows and then unfollows her, checked through the
 * backend's getMiniProfile. Tapping Carl, who is offline, opens his mini profile dialog. Tapping
 * Ann starts LiveActivity for her broadcast.
 */
package io.wondrous.sns.shows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.norvevik.vidoo.sns.live.LiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.wondrous.sns.AppBackend;
import io.wondrous.sns.R;
import io.wondrous.sns.feed2.FeedBackEnd;

/**
 * Upcoming shows list the most followed streamers, each with a star that follows and unfollows them; a tap on one
 * who is live opens the stream, on one who is not their profile.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowsActivityTest extends FeedBackEnd {

    @Test
    public void listsFollowedStreamersFollowsOneAndOpensALiveOneOrAProfile() throws Exception {
        AppBackend.Account ann = backend.account("Ann");
        AppBackend.Account carl = backend.account("Carl");
        // The broadcast id is kept so it can be compared with the extra of the watch intent.
        String broadcast = ann.startBroadcast();
        backend.account("Bob").function("sns-follow:follow", "{\"followee\":\"" + ann.objectId + "\"}");
        ann.function("sns-follow:follow", "{\"followee\":\"" + carl.objectId + "\"}");
        // signed in as the app is when the feed opens the shows
        FeedBackEnd.openMainScreen().finish();
        // The session of the user the app signed in through FirebaseAuth. follows() queries
        // relations with it directly.
        String me = FeedBackEnd.sessionOf(FirebaseAuth.getInstance().getCurrentUser().getUid());

        ShowsActivity shows = Robolectric.buildActivity(ShowsActivity.class, ShowsActivity.createIntent(
                RuntimeEnvironment.getApplication())).setup().get();
        RecyclerView list = shows.findViewById(R.id.sns_upcoming_shows_recycler_view);
        // settle returns whether the condition came true. Both rows must be bound before any tap.
        assertTrue(FeedBackEnd.settle(() -> row(list, "Ann Test") != null && row(list, "Carl Test") != null, 80));

        row(list, "Ann Test").findViewById(R.id.sns_upcoming_shows_favorite_image_view).performClick();
        assertTrue(FeedBackEnd.settle(() -> follows(me, ann), 40));
        // A condition that never holds makes settle run its rounds out, so the first follow
        // finishes before the star is tapped a second time.
        FeedBackEnd.settle(() -> false, 2);
        row(list, "Ann Test").findViewById(R.id.sns_upcoming_shows_favorite_image_view).performClick();
        assertTrue(FeedBackEnd.settle(() -> !follows(me, ann), 40));

        row(list, "Carl Test").performClick();
        assertTrue(FeedBackEnd.settle(() -> {
            // The offline streamer's tap shows a fragment tagged MiniProfileDialog. The wait ends
            // when its name field reads Carl's name.
            Fragment profile = shows.getSupportFragmentManager().findFragmentByTag("MiniProfileDialog");
            TextView name = profile == null || profile.getView() == null ? null
                    : profile.getView().findViewById(R.id.sns_mini_profile_name_tv);
            return name != null && "Carl Test".contentEquals(name.getText());
        }, 80));

        row(list, "Ann Test").performClick();
        // peekNextStartedActivity leaves the recorded start in place, so getNextStartedActivity
        // still returns it below.
        FeedBackEnd.settle(() -> shadowOf(shows).peekNextStartedActivity() != null, 80);
        Intent watch = shadowOf(shows).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), watch.getComponent().getClassName());
        assertEquals(broadcast, watch.getStringExtra("broadcast_id"));
    }

    /**
     * Only the RecyclerView's current children are searched. A row that is not bound or is off
     * screen gives null.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView username = list.getChildAt(i).findViewById(R.id.sns_upcoming_shows_username_text_view);
            if (username != null && name.contentEquals(username.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Calls the backend's getMiniProfile as the given session and reads
     * result.userRelations.isFollowing. IOException becomes an AssertionError so the method fits
     * in a boolean lambda.
     */
    private static boolean follows(String session, AppBackend.Account other) {
        try {
            return FeedBackEnd.function(session, "sns-profile:getMiniProfile", "{\"userId\":\"" + other.objectId + "\"}")
                    .getAsJsonObject("result").getAsJsonObject("userRelations").get("isFollowing").getAsBoolean();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
