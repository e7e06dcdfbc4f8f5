package com.selvetor.widget.decoration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for the items of a grid of spanCount columns: spacing between columns and edgeSpacing
 * (the same spacing) between rows. Subclasses split the spacing across the columns.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int spanCount;

    public SpacingItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        // Neither value is checked; both are kept as given.
        this.spanCount = spanCount;
    }

    public int getSpacing() {
        return spacing;
    }

    public int getEdgeSpacing() {
        // Edge spacing has no separate setting; it always equals spacing.
        return spacing;
    }

    public int getSpanCount() {
        return spanCount;
    }
}
