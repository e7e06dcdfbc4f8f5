/*
 * Same show-on-up, hide-on-down scroll behavior for any View child, using FabUtils' separate show
 * and hide animations.
 */
package com.meetme.util.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Port of FabBehaviour that works with views
 */
@SuppressWarnings("unused")
public class FabViewBehavior extends CoordinatorLayout.Behavior<View> {
    public FabViewBehavior() {
        super();
    }

    public FabViewBehavior(Context context, AttributeSet attrs) {
        super();
    }

    /**
     * Exact match only: a mask of both axes (3) or only horizontal (1) goes to the superclass.
     */
    @Override
    public boolean onStartNestedScroll(
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull View child,
            @NonNull View directTargetChild,
            @NonNull View target,
            int nestedScrollAxes) {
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

    /**
     * The scroll type is ignored, so touch and non-touch nested scrolls are handled the same way.
     */
    @Override
    public void onNestedScroll(
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull View child,
            @NonNull View target,
            int dxConsumed,
            int dyConsumed,
            int dxUnconsumed,
            int dyUnconsumed,
            int type
    ) {
        // Partly unconsumed vertical scrolls leave the view as it is.
        if (dyUnconsumed != 0) {
            return;
        }

        if (dyConsumed <= 0) {
            // A zero consumed distance also lands here, so the view is shown.
            FabUtils.animateFabShow(child, true);
        } else {
            FabUtils.animateFabHide(child, true);
        }
    }
}
