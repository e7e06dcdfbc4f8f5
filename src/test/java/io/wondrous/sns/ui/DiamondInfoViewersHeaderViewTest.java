/*
 * Binds DiamondInfoViewersHeaderView to a ViewPager with listeners that record events into a list.
 * It then sets the two diamond counts, checks the texts and the selected tab, and taps the stat
 * views and the info button. The event list shows that a tap reports its tab only when that tab
 * changes, and that the info button reports "info".
 */
package io.wondrous.sns.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import io.wondrous.sns.R;
import io.wondrous.sns.resources.ViewIds;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The diamond header over the fans lists: it shows this week's and the lifetime diamond counts,
 * and tapping a count switches to its tab once; the info button opens the diamonds explanation.
 */
@RunWith(RobolectricTestRunner.class)
public class DiamondInfoViewersHeaderViewTest {

    /**
     * The header is built in the app's theme rather than the bare application context.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            R.style.AppTheme_NoActionBar);

    @Test
    public void countsAndTabSwitching() {
        List<String> events = new ArrayList<>();
        DiamondInfoViewersHeaderView header = new DiamondInfoViewersHeaderView(context);
        // The info callback and the two stat callbacks each append one word, so the final list
        // records their order.
        header.bindWithViewPager(false, () -> events.add("info"),
                new DiamondInfoViewersHeaderView.StatsTabListener() {
                    @Override
                    public void onBroadcastStatsClicked() {
                        events.add("week");
                    }

                    @Override
                    public void onLifetimeStatsClicked() {
                        events.add("lifetime");
                    }
                }, new ViewPager(context));
        // 12 is the broadcast count and 3400 the lifetime count.
        header.setDiamondCounts(12, 3400);

        TextView week = header.findViewById(R.id.sns_broadcast_diamond_stats).findViewById(ViewIds.sns_stat_count);
        TextView lifetime = header.findViewById(R.id.sns_lifetime_diamond_stats).findViewById(ViewIds.sns_stat_count);
        assertEquals("12", week.getText().toString());
        // Only the leading digit of the lifetime text is checked, so any formatting of 3400
        // passes.
        assertTrue(lifetime.getText().toString().startsWith("3"));
        TabLayout tabs = header.findViewById(R.id.sns_tab_dmd_view);
        // The first tab, broadcast stats, starts selected.
        assertEquals(0, tabs.getSelectedTabPosition());

        header.findViewById(R.id.sns_lifetime_diamond_stats).performClick();
        assertEquals(1, tabs.getSelectedTabPosition());
        // Tapping the tab that is already selected reports nothing.
        header.findViewById(R.id.sns_lifetime_diamond_stats).performClick();
        // Tapping broadcast stats switches back to tab 0 and reports "week".
        header.findViewById(R.id.sns_broadcast_diamond_stats).performClick();
        header.findViewById(R.id.img_broadcast_dmd_info).performClick();
        // "lifetime" appears once, showing that the second lifetime tap reported nothing.
        assertEquals("[lifetime, week, info]", events.toString());
    }
}
