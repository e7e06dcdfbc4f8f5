package io.wondrous.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.norvevik.vidoo.sns.live.LiveActivity;

import io.wondrous.sns.broadcast.BroadcastIntentBuilder;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The live screen's jobs, driven from the host's LiveActivity on the local back end and the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LiveScreenTest {

    @BeforeClass
    public static void startBackEnd() {
        LiveScreen.startBackEnd();
    }

    @AfterClass
    public static void stopBackEnd() {
        LiveScreen.stopBackEnd();
    }

    @Before
    public void signIn() {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("viewer", null));
    }

    @After
    public void closeScreens() {
        LiveScreen.close();
    }

    @Test
    public void aViewerWatchesAStreamLikesItAndSwipesToTheNext() throws Exception {
        LiveScreen.User anna = new LiveScreen.User("Anna");
        LiveScreen.User bea = new LiveScreen.User("Bea");
        String first = anna.startBroadcast("first");
        String second = bea.startBroadcast("second");
        LiveActivity live = LiveScreen.open(new BroadcastIntentBuilder(new Intent())
                .setBroadcastIds(new ArrayList<>(Arrays.asList(first, second)), 0).setSource("trending").getIntent(),
                first, second).get();

        assertTrue("the stream's video is shown", LiveScreen.await(() -> LiveScreen.page(live, first).hasSurfaceView()));
        TextView viewers = live.findViewById(R.id.viewerLikesCount);
        assertTrue(LiveScreen.await(() -> "1".equals(viewers.getText().toString())));
        assertEquals(1, anna.broadcast(first).get("totalViewers").getAsInt());

        View heart = live.findViewById(R.id.heartViewBtn);
        long now = SystemClock.uptimeMillis();
        heart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        heart.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("1", live.<TextView>findViewById(R.id.viewsCount).getText().toString());
        assertTrue("the like reaches the stream", LiveScreen.await(() -> anna.broadcast(first).get("totalLikes").getAsInt() == 1));

        live.<ViewPager>findViewById(R.id.pager).setCurrentItem(1);
        assertTrue("the next stream's video is shown", LiveScreen.await(() -> LiveScreen.page(live, second).hasSurfaceView()));
        assertTrue(LiveScreen.await(() -> bea.broadcast(second).get("totalViewers").getAsInt() == 1));
    }
}
