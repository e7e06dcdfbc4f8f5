package com.meetme.util.android.ui;

import android.view.View;

/**
 * A view that names which of its descendants holds the scrolling content.
 */
public interface ContentViewProvider {
    /**
     * Implementing views return their content-holding descendant; the interface promises nothing
     * about null.
     */
    View getContentView();
}
