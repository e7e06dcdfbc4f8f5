/*
 * Restyles the tabs after each selection. onTabSelected walks every tab and asks the layout to
 * give the selected appearance to the tab at the selected position and the default appearance to
 * all the others. Unselecting or reselecting a tab changes nothing.
 */
package com.selvetor.widget;

import com.google.android.material.tabs.TabLayout;

class StyledTabLayoutListener implements TabLayout.OnTabSelectedListener {

    final StyledTabLayout tabLayout;
    StyledTabLayoutListener(StyledTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int selectedPosition = tabLayout.getSelectedTabPosition();
        final int tabCount = tabLayout.getTabCount();
        for (int i=0; i<tabCount; i++) {
            tabLayout.updateTabTextAppearance(tabLayout.getTabAt(i), selectedPosition == i);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
