package io.wondrous.sns.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * Winning from a treasure drop: the chest opens, taps count only once it idles and only near the
 * middle of the screen, and the claimed amount is handed on when the claim animation ends.
 */
@RunWith(RobolectricTestRunner.class)
public class TreasureChestOverlayTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();

    @Test
    public void tapOnTheIdleChestClaimsTheReward() {
        TreasureChestOverlay overlay = new TreasureChestOverlay(context, new TreasureChestOverlay.Listener() {
            @Override
            public void onChestTapped() {
                events.add("tapped");
            }

            @Override
            public void onRewardClaimed(int reward) {
                events.add("claimed " + reward);
            }
        });
        overlay.show();
        // Lets the work queued by show() run before the window list is read.
        ShadowLooper.idleMainLooper();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Robolectric's window manager shadow keeps the added views. Exactly one means the chest
        // is the only window.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
        assertEquals(1, windows.size());
        View chest = windows.get(0);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;

        // While the chest is still opening, a tap does nothing.
        tap(chest, width / 2f, height / 2f);
        assertTrue(events.isEmpty());

        // Ends the opening animation by hand, which puts the chest in its idle state.
        overlay.onAnimationEnd(null);
        // The left edge lies outside the tap band.
        tap(chest, 0f, height / 2f);
        assertTrue(events.isEmpty());
        tap(chest, width / 2f, height / 2f);
        assertEquals(1, events.size());
        // One tap per idle period: a second tap before the claim is ignored.
        tap(chest, width / 2f, height / 2f);
        assertEquals(1, events.size());

        // The reward is set after claim() and is still reported as 25, so it is read when the
        // claim animation ends, not at claim().
        overlay.claim();
        overlay.setReward(25);
        assertTrue(overlay.isClaiming());
        // This end now belongs to the claim animation: it reports the reward and clears the
        // claiming state.
        overlay.onAnimationEnd(null);
        assertEquals("claimed 25", events.get(1));
        assertTrue(!overlay.isClaiming());
    }

    private static void tap(View view, float x, float y) {
        // Only an ACTION_UP is sent, with no DOWN first, so the chest must act on the release
        // alone.
        long now = SystemClock.uptimeMillis();
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(up);
        // Events from MotionEvent.obtain come from a shared pool and are returned after use.
        up.recycle();
    }
}
