/*
 * Forwards TabLayout selections to the host fragment's view model, converting each tab's position
 * into a LiveFeedTab through the host's pager adapter.
 */
package io.wondrous.sns.feed2;

import com.google.android.material.tabs.TabLayout;

class LiveFeedTabSelectedListener implements TabLayout.OnTabSelectedListener {

    final TabbedLiveFeedFragment host;

    LiveFeedTabSelectedListener(TabbedLiveFeedFragment host) {
        this.host = host;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        host.feedViewModel.setSelectedTab(host.pagerAdapter.tabAt(tab.getPosition()));
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Tapping the tab that is already selected issues a tab request instead of a selection.
        host.feedViewModel.requestTab(host.pagerAdapter.tabAt(tab.getPosition()));
    }
}
