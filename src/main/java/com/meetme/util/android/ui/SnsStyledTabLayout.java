package com.meetme.util.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selvetor.widget.StyledTabLayout;

public class SnsStyledTabLayout extends StyledTabLayout {

    /**
     * Stored so the tab strip added later inherits the same clipping.
     */
    boolean clipChildren;
    boolean clipToPadding;

    public SnsStyledTabLayout(Context context) {
        super(context);
    }

    public SnsStyledTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnsStyledTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private static void setWeightForTabView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams weightedParams = (LinearLayout.LayoutParams) params;
            // A weight of 1 on every tab splits the strip width evenly.
            weightedParams.weight = 1;
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);

        // Pass the clipping state to the tab strip and observe its hierarchy for added tabs.
        if (child instanceof LinearLayout) {
            LinearLayout tabStrip = (LinearLayout) child;
            tabStrip.setClipToPadding(clipToPadding);
            tabStrip.setClipChildren(clipChildren);
            // Each tab added to the strip is then handled by the listener.
            tabStrip.setOnHierarchyChangeListener(new TabLayoutHierarchyListener(this));
        }
    }

    @Override
    public void setClipChildren(boolean clipChildren) {
        super.setClipChildren(clipChildren);
        // Used to apply to children of hierarchy; when we eventually add children LinearLayout
        // we pass along the exact state.
        this.clipChildren = clipChildren;
    }

    @Override
    public void setClipToPadding(boolean clipToPadding) {
        super.setClipToPadding(clipToPadding);
        // Used to apply to children of hierarchy; when we eventually add children LinearLayout
        // we pass along the exact state.
        this.clipToPadding = clipToPadding;
    }

    /**
     * Makes sure a tab view has an even weight distribution
     */
    static void applyWeight(View child) {
        setWeightForTabView(child);
    }
}
