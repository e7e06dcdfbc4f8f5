package io.wondrous.sns.ui.views.multistateview;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import androidx.appcompat.view.ContextThemeWrapper;

import io.wondrous.sns.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The list screens' state view (stream history, blocked users, bonus history, leaderboards):
 * loading, content and error panels replace each other, and a refresh request from a
 * non-content state shows the loader before the screen reloads.
 */
@RunWith(RobolectricTestRunner.class)
public class SnsMultiStateViewTest {

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            androidx.appcompat.R.style.Theme_AppCompat);

    @Test
    public void statesReplaceEachOtherAndRefreshShowsTheLoader() {
        // The content layout must contain sns_header_title, which the test uses to watch whether
        // the content is visible.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.snsMsvContentLayout, "@layout/sns_header_layout")
                .addAttribute(R.attr.snsMsvErrorGenericLayout, "@layout/sns_unlockables_action_item")
                .build();
        SnsMultiStateView view = new SnsMultiStateView(context, attrs);
        ViewFlipper flipper = view.findViewById(R.id.snsMsvContainerView);
        View content = view.findViewById(R.id.sns_header_title);
        int[] refreshes = {0};
        // Counts the refresh callbacks.
        view.setOnRefreshListener(() -> refreshes[0]++);

        view.showLoading();
        // The loader is child 0 of the flipper.
        assertEquals(0, flipper.getDisplayedChild());

        view.showContent();
        assertEquals(1, flipper.getDisplayedChild());
        assertEquals(View.VISIBLE, content.getVisibility());

        // Content and error share child 1, so the error replaces the content by hiding it rather
        // than by flipping.
        view.showGenericError();
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(1, flipper.getDisplayedChild());

        // From the error panel a refresh goes back to the loader and asks the screen to reload.
        view.onRefreshRequested();
        assertEquals(0, flipper.getDisplayedChild());
        assertEquals(1, refreshes[0]);

        // With content showing, a pull-to-refresh keeps the content in place.
        view.showContent();
        view.onRefreshRequested();
        assertEquals(1, flipper.getDisplayedChild());
        // The refresh is still reported, now for a second time, while the content stays on child
        // 1.
        assertEquals(2, refreshes[0]);
    }
}
