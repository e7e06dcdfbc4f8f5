/*
 * Tests BadgeTextView's text and visibility for a count under the cap, a count over it, and zero.
 */
package com.selvetor.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A badge shows its count up to the cap, then "cap+" with a smaller plus, and hides at zero. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BadgeTextViewTest {

    @Test
    public void countsAreCappedAndZeroHidesTheBadge() {
        BadgeTextView badge = new BadgeTextView(RuntimeEnvironment.getApplication());

        badge.setBadgeCount(7);
        assertEquals("7", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());

        badge.setBadgeCount(12);
        // 12 is over the cap of 9, so the badge reads "9+".
        assertEquals("9+", badge.getText().toString());
        // The text is a Spanned here, and exactly one RelativeSizeSpan must cover it.
        RelativeSizeSpan[] spans = ((Spanned) badge.getText()).getSpans(0, 2, RelativeSizeSpan.class);
        assertEquals(1, spans.length);
        // The span starts at index 1, so it shrinks only the "+", not the digit.
        assertEquals(1, ((Spanned) badge.getText()).getSpanStart(spans[0]));

        badge.setBadgeCount(0);
        // Zero hides the badge entirely (GONE, taking no space).
        assertEquals(View.GONE, badge.getVisibility());
    }
}
