/*
 * Mirrors tab selection into the selected state of each tab's custom view, so selector drawables
 * or colors on that view follow the active tab. Select and reselect mark the view selected,
 * unselect clears it.
 */
package io.wondrous.sns.util.tabs.adapter;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

/**
 * Simple tab selection manager to manipulate the active states of a tab view item
 */
public class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab != null) {
            updateTabSelected(tab, true);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab != null) {
            updateTabSelected(tab, false);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        updateTabSelected(tab, true);
    }

    private void updateTabSelected(TabLayout.Tab tab, boolean selected) {
        View view = tab.getCustomView();
        // Tabs using the default view have no custom view and are left unchanged.
        if (view != null) {
            view.setSelected(selected);
        }
    }
}
