/*
 * Hierarchy listener for SnsStyledTabLayout. Each child view added gets the tab weight applied,
 * and a child that is a view group also takes on the layout's clipToPadding and clipChildren
 * flags. Removals are ignored.
 */
package com.meetme.util.android.ui;

import android.view.View;
import android.view.ViewGroup;

class TabLayoutHierarchyListener implements ViewGroup.OnHierarchyChangeListener {

    final SnsStyledTabLayout layout;

    TabLayoutHierarchyListener(SnsStyledTabLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        SnsStyledTabLayout.applyWeight(child);

        if (child instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) child;
            viewGroup.setClipToPadding(layout.clipToPadding);
            viewGroup.setClipChildren(layout.clipChildren);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {/* no-op */}

}
