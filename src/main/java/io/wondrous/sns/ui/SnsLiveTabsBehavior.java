/*
 * CoordinatorLayout behaviour for a tab view that depends on any AppBarLayout sibling. Whenever
 * the app bar changes, the app bar's top padding is set to the child's measured height, pushing
 * its content below the tabs.
 */
package io.wondrous.sns.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class SnsLiveTabsBehavior extends CoordinatorLayout.Behavior<View> {

    public SnsLiveTabsBehavior() {
    }


    public SnsLiveTabsBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // From API 17 relative padding is used; older versions use plain padding. Both set only
        // the top.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            dependency.setPaddingRelative(0, child.getMeasuredHeight(), 0, 0);
        } else {
            dependency.setPadding(0, child.getMeasuredHeight(), 0, 0);
        }
        // Returning true tells CoordinatorLayout that this callback changed something.
        return true;
    }
}
