/*
 * Draws section headers over a RecyclerView. getItemOffsets reserves headerHeight pixels above
 * each position the HeaderProvider marks as a header. onDrawOver draws one shared header view for
 * each distinct title on screen. That view is inflated and laid out on the first draw, then reused
 * with its text swapped before each draw. With stickyTop the header is clamped to the top edge;
 * otherwise it sits just above its anchor child.
 */
package com.meetme.util.android;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * Measured and laid out only once, on the first draw, so later changes to the parent's size do
     * not re-measure it.
     */
    protected View headerView;
    protected TextView headerText;

    private final int headerHeight;
    private final boolean stickyTop;
    private final HeaderProvider provider;
    private final int layoutRes;
    private final int headerTextId;

    /**
     * headerHeight must be positive; -1 for layoutRes or headerTextId means undefined and is
     * rejected.
     */
    public StickyHeaderDecoration(int headerHeight, boolean stickyTop, @NonNull HeaderProvider provider, int layoutRes, int headerTextId) {
        this.headerHeight = headerHeight;
        if (headerHeight <= 0) throw new IllegalArgumentException("headerHeight <= 0");

        this.stickyTop = stickyTop;
        this.provider = provider;

        this.layoutRes = layoutRes;
        if (layoutRes == -1) throw new IllegalArgumentException("layout not defined");

        this.headerTextId = headerTextId;
        if (headerTextId == -1) throw new IllegalArgumentException("header text view not defined");
    }

    /**
     * Adds only a top inset. Positions are adapter positions, so a child that is no longer bound
     * passes NO_POSITION (-1) to the provider.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        //get the view position
        int position = parent.getChildAdapterPosition(view);
        //map this into the offset we want
        if (provider.isHeader(position)) outRect.top = headerHeight;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);

        if (headerView == null) {
            //inflate view
            headerView = inflateHeader(parent);
            headerText = headerView.findViewById(headerTextId);

            //layout the view
            layoutHeader(headerView, parent);
        }

        // only draw one header per header name, anchored to the topmost child with that name
        Map<CharSequence, View> topHeaders = new HashMap<>();
        // Among children sharing a title, the one with the smallest top becomes the anchor: tops
        // 120 and 40 with one title leave the child at 40.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            CharSequence title = provider.getHeaderTitle(position);
            if (!topHeaders.containsKey(title)) {
                topHeaders.put(title, child);
            } else if (child.getTop() < topHeaders.get(title).getTop()) {
                topHeaders.put(title, child);
            }
        }

        // One view serves every title, so its text must be set immediately before each draw.
        for (CharSequence key : topHeaders.keySet()) {
            headerText.setText(key);
            drawHeader(canvas, topHeaders.get(key), headerView);
        }
    }

    protected void drawHeader(Canvas c, View child, View headerView) {
        // save and restore keep this translation from leaking into later drawing on the same
        // canvas.
        c.save();

        // Example with a 48px header: a child at top 30 gives max(0, -18) = 0, so the header stays
        // pinned. At top 200 it gives 152, so the header rides above the child. Without stickyTop,
        // top 30 draws at -18, partly off screen.
        if (stickyTop) {
            // keep the header pinned at the top until the child pushes it
            int top = Math.max(0, child.getTop() - headerView.getHeight());
            c.translate(0, top);
        } else {
            // draw header bottom-aligned with child view
            c.translate(0, child.getTop() - headerView.getHeight());
        }

        headerView.draw(c);
        c.restore();
    }

    @NonNull
    private View inflateHeader(RecyclerView parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }

    /**
     * The width is exact: the parent's width less its horizontal padding, as allowed by the
     * header's layout params. The height is unspecified, so the header takes its natural height.
     */
    private void layoutHeader(View v, ViewGroup parent) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

        int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                parent.getPaddingLeft() + parent.getPaddingRight(), v.getLayoutParams().width);
        int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                parent.getPaddingTop() + parent.getPaddingBottom(), v.getLayoutParams().height);

        v.measure(childWidth, childHeight);
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
    }

    /**
     * isHeader only drives the spacing; getHeaderTitle groups visible children for drawing, and
     * equal titles share a single header.
     */
    public interface HeaderProvider {
        boolean isHeader(int position);

        CharSequence getHeaderTitle(int position);
    }
}
