package com.selvetor.widget;

import com.google.android.material.tabs.TabLayout;

class StyledTabLayoutListener implements TabLayout.c_2 {

    final StyledTabLayout tabLayout;
    StyledTabLayoutListener(StyledTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    /**
     * Restyles every tab on each selection, so the tab that was previously selected goes back to
     * the default appearance.
     */
    @Override
    public void a(TabLayout.f_2 tab) {
        int selectedPosition = tabLayout.getSelectedTabPosition();
        final int tabCount = tabLayout.getTabCount();
        for (int i=0; i<tabCount; i++) {
            tabLayout.updateTabTextAppearance(tabLayout.b(i), selectedPosition == i);
        }
    }

    @Override
    public void b(TabLayout.f_2 tab) {

    }

    @Override
    public void c(TabLayout.f_2 tab) {

    }
}
