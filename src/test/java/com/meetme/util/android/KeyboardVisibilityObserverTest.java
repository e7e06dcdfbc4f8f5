/*
 * Lays out a content view at chosen heights in an activity set to ADJUST_RESIZE and dispatches a
 * global layout after each one. KeyboardVisibilityObserver reads these as the keyboard opening and
 * closing. The listener appends each report to heard. Registration goes through static methods, so
 * tearDown unregisters the listener after each test.
 */
package com.meetme.util.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.app.Application;
import android.view.WindowManager;
import android.widget.FrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The keyboard counts as open when the content loses more than a third of the screen height. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyboardVisibilityObserverTest {

    private final List<Boolean> heard = new ArrayList<>();
    private final KeyboardVisibilityObserver.KeyboardListener listener = heard::add;
    private FrameLayout content;
    private int screenHeight;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        content = new FrameLayout(activity);
        activity.setContentView(content);
        screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
    }

    @After
    public void tearDown() {
        KeyboardVisibilityObserver.unregister(listener);
    }

    @Test
    public void reportsOnlyChangesOfTheKeyboardState() {
        KeyboardVisibilityObserver.register(listener, content);

        // Full height reports nothing. Half height loses more than a third of the screen and
        // reports true. Ten pixels less stays open and reports nothing new. Three quarters loses
        // only a quarter and reports false. After unregistering, the half-height layout is not
        // heard.
        layOut(screenHeight);
        layOut(screenHeight / 2);
        layOut(screenHeight / 2 - 10);
        layOut(screenHeight * 3 / 4);
        KeyboardVisibilityObserver.unregister(listener);
        layOut(screenHeight / 2);

        assertEquals(List.of(true, false), heard);
    }

    @Test
    public void aListenerObservesOneViewAtATime() {
        KeyboardVisibilityObserver.register(listener, content);
        assertThrows(IllegalStateException.class, () -> KeyboardVisibilityObserver.register(listener, content));
    }

    private void layOut(int height) {
        content.layout(0, 0, 100, height);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
    }
}
