/*
 * CoordinatorLayout behavior for a FloatingActionButton that takes part in vertical nested scrolls
 * and shows or hides the button by scroll direction through FabUtils.
 */
package com.meetme.util.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * FloatingActionButton behavior which shows the button when scrolling up and hides it when
 * scrolling down.
 */
public class FabBehavior extends FloatingActionButton.Behavior {
    public FabBehavior() {
        super();
    }

    @SuppressWarnings("unused")
    public FabBehavior(Context context, AttributeSet attrs) {
        super();
    }

    /**
     * Needs an exact match, so a mask holding both axes (3) or only horizontal (1) goes to the
     * superclass.
     */
    @Override
    public boolean onStartNestedScroll(
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull FloatingActionButton child,
            @NonNull View directTargetChild,
            @NonNull View target,
            int nestedScrollAxes
    ) {
        // 2: vertical scroll axis
        return nestedScrollAxes == 2 ||
               super.onStartNestedScroll(
                       coordinatorLayout,
                       child,
                       directTargetChild,
                       target,
                       nestedScrollAxes
               );
    }

    @Override
    public void onNestedScroll(
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull FloatingActionButton child,
            @NonNull View target,
            int dxConsumed,
            int dyConsumed,
            int dxUnconsumed,
            int dyUnconsumed
    ) {
        // Only react when the vertical scroll was fully consumed
        if (dyUnconsumed != 0) {
            // A vertical scroll that is partly unconsumed, as at the end of scrollable content,
            // leaves visibility unchanged.
            return;
        }

        // Example: dyConsumed 12 passes false and hides the button; -12 or 0 passes true and shows
        // it.
        FabUtils.animateFabVisibility(child, dyConsumed <= 0);
    }
}
