/*
 * Starts RoutingActivity with an ACTION_VIEW intent for each link and reads the activities it
 * launches, in launch order, from the application's shadow. Known hosts map to their screens, and
 * an unknown host falls back to the main screen. A broadcast link goes through
 * LiveRoutingActivity, which turns the link's path into extras for the live screen.
 */
package com.norvevik.vidoo.modules.ui.routing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import com.norvevik.vidoo.modules.ui.main.MainActivity;
import com.norvevik.vidoo.sns.leaderboard.LeaderBoardActivity;
import com.norvevik.vidoo.sns.live.LiveActivity;
import com.norvevik.vidoo.sns.live.LiveRoutingActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Deep links and push routes: the routing screen opens the screen a link names, or the main screen. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * getNextStartedActivity removes the intent it returns, so each call consumes one launch. Any
     * further launches from the same link stay queued for the next read.
     */
    private Intent route(String link) {
        Robolectric.buildActivity(RoutingActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup();
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertOpens(Class<? extends Activity> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void linksOpenTheirScreens() {
        assertOpens(LeaderBoardActivity.class, route("liveapp://leaderboard"));
        assertOpens(MainActivity.class, route("liveapp://main"));
        assertOpens(MainActivity.class, route("liveapp://nowhere"));

        // A broadcast link opens the stream, with the main screen under it.
        Intent routing = route("liveapp://broadcast/b7/push");
        assertOpens(LiveRoutingActivity.class, routing);
        assertOpens(MainActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals("b7", routing.getStringExtra("id"));

        // The trampoline is built from the exact intent the router sent, which checks the hand-off
        // end to end; it must start the live screen and finish itself.
        LiveRoutingActivity trampoline = Robolectric.buildActivity(LiveRoutingActivity.class, routing).setup().get();
        Intent live = shadowOf(app).getNextStartedActivity();
        assertOpens(LiveActivity.class, live);
        assertEquals("b7", live.getStringExtra("broadcast_id"));
        assertEquals("push", live.getStringExtra("source"));
        assertTrue(trampoline.isFinishing());
    }
}
