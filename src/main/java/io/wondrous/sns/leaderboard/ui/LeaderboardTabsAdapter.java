/*
 * Builds the leaderboard pager's tab list once, in the constructor. Top Diamonds always comes
 * first, and Most Popular is added second only when the flag is true.
 */
package io.wondrous.sns.leaderboard.ui;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import io.wondrous.sns.resources.StringResources;
import io.wondrous.sns.util.tabs.adapter.TabItem;
import io.wondrous.sns.util.tabs.adapter.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

class LeaderboardTabsAdapter extends TabPagerAdapter {

    /**
     * Constructor.
     *
     * @param fragmentManager fragment manager used by this adapter
     */
    LeaderboardTabsAdapter(Context context, FragmentManager fragmentManager, boolean showMostPopular) {
        super(fragmentManager);
        final List<TabItem> items = new ArrayList<>();

        // Each tab has a key, a title from a string resource, and the argument bundle produced by
        // its own tab class.
        final TabItem.Builder topDiamonds = TabItem.builder(context);
        topDiamonds.setKey("page_top_diamonds");
        topDiamonds.setTitleResource(StringResources.sns_leaderboard_tab_top_diamonds);
        topDiamonds.setArguments(TopDiamondsTab.observeMiniProfileDesign());
        items.add(topDiamonds.build());

        // With false, the adapter holds only the Top Diamonds tab, matching the fragment hiding
        // its tab layout in that case.
        if (Boolean.TRUE.equals(showMostPopular)) {
            final TabItem.Builder mostPopular = TabItem.builder(context);
            mostPopular.setKey("page_most_popular");
            mostPopular.setTitleResource(StringResources.sns_leaderboard_tab_most_popular);
            mostPopular.setArguments(MostPopularTab.observeMiniProfileDesign());
            items.add(mostPopular.build());
        }

        setItems(items);
    }
}
