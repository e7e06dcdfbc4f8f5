package io.wondrous.sns.ui.views.lottie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Queued animations play one after another; one that fails to load makes way for the next.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentViewAnimationControllerTest {

    @Test
    public void aMediaThatFailsToLoadLetsTheQueueMoveOn() throws InterruptedException {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        ParentViewAnimationController controller = new ParentViewAnimationController(parent);
        int[] emptied = {0};
        controller.setQueueEmptyListener(() -> emptied[0]++);

        controller.enqueue(new JsonAnimationMedia("not json", null, null, 0));
        controller.enqueue(new JsonAnimationMedia("{", null, null, 0));
        // Lottie parses on its own thread and reports back on the main one, or at once when the
        // parse has already failed, so the queue may run empty after each media.
        for (int i = 0; i < 100 && (emptied[0] == 0 || parent.getChildCount() > 0); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(emptied[0] > 0);
        assertEquals(0, parent.getChildCount());
    }
}
