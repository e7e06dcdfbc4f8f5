/*
 * A tab strip that gives every tab a custom layout, keeps that layout's text in step with the tab
 * title, and stretches the tabs to share the strip's width. Each constructor installs a selection
 * listener through setUpTabs. addTab swaps in the custom view before the base class adds the tab,
 * then copies the tab's text into it. After every measure pass, onMeasure raises each tab
 * container's minimum width to an equal share and centers the tab row.
 */
package io.wondrous.sns.util.fragments.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.selvetor.widget.StyledTabLayout;

import io.wondrous.sns.resources.LayoutRes;
import io.wondrous.sns.util.tabs.adapter.TabSelectionListener;

public class TabsLayout extends StyledTabLayout {

    public TabsLayout(Context context) {
        super(context);
        setUpTabs();
    }

    private void setUpTabs() {
        // The listener is skipped in the layout editor preview (isInEditMode), so only running
        // instances get the TabSelectionListener.
        if (isInEditMode()) {
            return;
        }

        addOnTabSelectedListener(new TabSelectionListener());
    }

    @Override
    public void addTab(@NonNull TabLayout.Tab tab, int position, boolean setSelected) {
        // The custom view is set before super.addTab so that the tab is added already carrying it,
        // and setTabTitle then finds it.
        tab.setCustomView(LayoutRes.sns_live_tab);
        super.addTab(tab, position, setSelected);
        setTabTitle(position, tab.getText());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With no tabs the loop body never runs, so the division below never sees a zero count.
        for (int i = 0; i < getTabCount(); i++) {
            TabLayout.Tab tab = getTabAt(i);
            if (tab == null) {
                continue;
            }
            View view = tab.getCustomView();
            if (view == null) { continue; }
            View container = (View) view.getParent();
            // Each container gets an equal share of the measured width; for example, a 1080 px
            // strip with 3 tabs gives each container a minimum of 360 px.
            container.setMinimumWidth(getMeasuredWidth() / getTabCount());
            LinearLayout layout = (LinearLayout) container.getParent();
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
        }
    }

    public TabsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpTabs();
    }

    public void setTabTitle(int tabIndex, CharSequence title) {
        // Indexes outside 0 to count-1 are ignored. Otherwise the title goes to the Tab and, when
        // the custom view is a TextView, to that view as well.
        if (tabIndex < 0 || tabIndex >= getTabCount()) {
            return;
        }

        TabLayout.Tab tab = getTabAt(tabIndex);
        if (tab != null) {
            tab.setText(title);
            View view = tab.getCustomView();
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                textView.setText(title);
            }
        }
    }

    public TabsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setUpTabs();
    }
}
