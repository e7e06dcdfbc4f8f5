/*
 * Both text appearances are resolved once, in the four-argument constructor. The default one comes
 * from Material's tabTextAppearance attribute and the selected one from this widget's own
 * attribute. newTab gives each new tab the default, addTab applies the one that matches the tab's
 * initial selection, and StyledTabLayoutListener restyles every tab on each selection. The
 * appearance is set on the tab's TextView, which is found in a custom view by android.R.id.text1
 * or as the first TextView child of the default tab view.
 */
package com.selvetor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.google.android.material.R.style;
import com.google.android.material.R.styleable;

import com.google.android.material.tabs.TabLayout;

/**
 * A {@link TabLayout} that can use a separate text appearance for the selected tab.
 */
public class StyledTabLayout extends TabLayout {

    /**
     * A resource id that falls back to TextAppearance_Design_Tab when the attribute is not set.
     */
    private int defaultTextAppearance;
    /**
     * Stays 0 when the attribute is not set, and then selected tabs keep the default appearance.
     */
    private int selectedTextAppearance;

    public StyledTabLayout(Context context) {
        this(context, null);
    }

    public StyledTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private int readTextAppearance(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        final TypedArray theme = context
                                .obtainStyledAttributes(attrs, styleable.TabLayout,
                                        defStyleAttr, defStyleRes);
        // The finally block recycles the TypedArray even if the read throws.
        try {
            return theme
                    .getResourceId(styleable.TabLayout_tabTextAppearance,
                            style.TextAppearance_Design_Tab);
        } finally {
            theme.recycle();
        }
    }

    public StyledTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // Material's Widget_Design_TabLayout is used as the default style resource for reading
        // both appearances.
        this(context, attrs, defStyleAttr, style.Widget_Design_TabLayout);
    }

    public StyledTabLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);

        defaultTextAppearance = readTextAppearance(context, attrs, defStyleAttr, defStyleRes);

        final TypedArray theme = context.obtainStyledAttributes(attrs, R.styleable.StyledTabLayout, defStyleAttr, defStyleRes);
        selectedTextAppearance = theme.getResourceId(R.styleable.StyledTabLayout_tabSelectedTextAppearance, 0);
        theme.recycle();

        // The listener is registered after both appearance fields are set, since it restyles tabs
        // through updateTabTextAppearance.
        addOnTabSelectedListener(new StyledTabLayoutListener(this));
    }

    @Override
    public void addTab(@androidx.annotation.NonNull Tab tab, int position, boolean setSelected) {
        // The tab is styled by its initial selection flag before the superclass adds it.
        updateTabTextAppearance(tab, setSelected);
        super.addTab(tab, position, setSelected);
    }

    void updateTabTextAppearance(Tab tab, boolean isSelected) {
        // Example: a selected tab still gets the default appearance when selectedTextAppearance is
        // 0.
        int textAppearance = (isSelected && selectedTextAppearance != 0) ? selectedTextAppearance : defaultTextAppearance;
        applyTextAppearance(tab, textAppearance);
    }

    @Override
    public @androidx.annotation.NonNull Tab newTab() {
        Tab tab = super.newTab();

        // Every new tab starts with the unselected look; addTab changes it if the tab is added as
        // selected.
        applyTextAppearance(tab, defaultTextAppearance);

        return tab;
    }

    public TextView getTabTextView(TabLayout.Tab tab) {
        if (tab.getCustomView() != null) {
            // A custom view is styled only if it holds a TextView with id android.R.id.text1;
            // otherwise this returns null and the tab is skipped.
            return tab.getCustomView().findViewById(android.R.id.text1);
        } else {
            ViewGroup view = tab.view;
            // Returns the first TextView child, or null if the default tab view holds none.
            for (int i=0; i<view.getChildCount(); i++) {
                View child = view.getChildAt(i);
                if (child instanceof TextView) {
                    return (TextView) child;
                }
            }
            return null;
        }
    }

    private void applyTextAppearance(Tab tab, int textAppearance) {
        // 0 means no appearance was resolved, so the tab is left as it is.
        if (textAppearance != 0) {
            TextView tv = getTabTextView(tab);
            if (tv != null) {
                TextViewCompat.setTextAppearance(tv, textAppearance);
            }
        }
    }

    public Tab getSelectedTab() {
        int i = getSelectedTabPosition();
        // A position of -1 means no tab is selected, which gives null.
        return i > -1 ? getTabAt(i) : null;
    }

}
