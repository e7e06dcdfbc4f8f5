/*
 * Sets item offsets in a RecyclerView grid, splitting the horizontal spacing across columns and
 * applying the edge spacing above items. The includeTopEdge and includeSideEdge flags change how
 * the first row and the outer columns are treated.
 */
package io.wondrous.sns.feed2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvetor.widget.decoration.SpacingItemDecoration;

public class GridSpacingItemDecoration extends SpacingItemDecoration {

    /**
     * Default: every row gets edgeSpacing on top.
     */
    private boolean includeTopEdge = false;
    /**
     * While true, the outer columns keep the computed side values, which can be zero at the grid
     * edges.
     */
    private boolean includeSideEdge = true;

    public GridSpacingItemDecoration(int spanCount, int spacing) {
        super(spanCount, spacing);
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        // The column is position modulo the span count, which assumes every item spans exactly one
        // column.
        int position = parent.getLayoutManager().getPosition(view);// item position
        int columns = getSpanCount();
        int column = position % columns; // item column

        int spacing = getSpacing(); // item spacing
        int edgeSpacing = getEdgeSpacing(); // item edge spacing

        // left applies on all items
        rect.left = spacing * column / columns;
        // With includeSideEdge false, a zero left offset, as in column 0, becomes the full
        // spacing.
        if (rect.left <= 0 && !getIncludeSideEdge()) {
            rect.left = spacing;
        }
        // right calculates the position of the item for the right side
        rect.right = spacing - (column + 1) * spacing / columns;
        // Likewise, the last column's zero right offset becomes the full spacing when
        // includeSideEdge is false.
        if (rect.right <= 0 && !getIncludeSideEdge()) {
            rect.right = spacing;
        }

        // Only the first row, positions below the span count, loses its top offset when
        // includeTopEdge is set. The bottom offset is never set here.
        if (getIncludeTopEdge()) {
            if (position < columns) { // top edge
                rect.top = 0;
            } else {
                rect.top = edgeSpacing;
            }
        } else {
            rect.top = edgeSpacing;
        }

    }

    public void setIncludeSideEdge(boolean includeSideEdge) {
        this.includeSideEdge = includeSideEdge;
    }

    public void setIncludeTopEdge(boolean includeTopEdge) {
        this.includeTopEdge = includeTopEdge;
    }

    public boolean getIncludeSideEdge() {
        return includeSideEdge;
    }

    public boolean getIncludeTopEdge() {
        return includeTopEdge;
    }
}
