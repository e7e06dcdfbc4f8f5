/*
 * Wraps one fixed View as a one-item adapter, so MergeAdapter can place it among other adapters'
 * items and hide or show it by view. On attach it records the layout manager's scroll direction,
 * installs an item animator and takes the span count. onCreateViewHolder then puts the view into a
 * fresh FrameLayout sized for that direction. The SpacerHolder type lets that animator recognise
 * these items and skip their add and remove animations.
 */
package com.meetme.util.android.recycler.merge;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.meetme.util.android.ViewUtils;
import com.meetme.util.android.recycler.RecyclerViewUtils;
import com.meetme.util.android.recycler.span.SpanSizeProvider;

/**
 * An adapter that represents a fixed item in a recycler view. Can be filtered in the parent
 * adapter.
 */
public class ViewItemAdapter extends RecyclerView.Adapter implements SpanSizeProvider {
    private final int viewType;
    private final View view;
    /**
     * -1 means no known direction: there is no layout manager, the adapter is not attached, or the
     * layout manager scrolls neither way. createLayoutParams then wraps content in both
     * dimensions.
     */
    private int orientation = -1;
    private int spanSize = 1;

    /**
     * @param view The view that will live in this one-off
     * @param viewType the type of the view used
     */
    public ViewItemAdapter(@NonNull View view, int viewType) {
        this.view = view;
        this.viewType = viewType;
    }

    /**
     * Create default layout params given the current orientation we're in
     */
    private static ViewGroup.LayoutParams createLayoutParams(int orientation) {
        // In a vertical list the wrapper fills the width and wraps its height; the horizontal case
        // swaps these.
        if (orientation == RecyclerView.VERTICAL) {
            return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else if (orientation == RecyclerView.HORIZONTAL) {
            return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public boolean isViewOf(View view) {
        return this.view == view;
    }

    @Override
    public final int getItemCount() {
        // There is only ever one item, so the view type and span size ignore the position.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            orientation = -1;
        } else if (layoutManager.canScrollVertically()) {
            orientation = RecyclerView.VERTICAL;
        } else if (layoutManager.canScrollHorizontally()) {
            orientation = RecyclerView.HORIZONTAL;
        } else {
            orientation = -1;
        }
        // This replaces the item animator of the whole RecyclerView, not just for this item; other
        // holders still get DefaultItemAnimator behaviour.
        recyclerView.setItemAnimator(new NoChangeAnimator());
        spanSize = RecyclerViewUtils.getSpanCount(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same View instance goes into every new wrapper, and a View can have only one parent,
        // so it is detached first.
        ViewUtils.removeFromParent(view);
        FrameLayout layout = new FrameLayout(parent.getContext());
        // The orientation is read at creation time, so holders created before attach get
        // wrap-content params.
        layout.setLayoutParams(createLayoutParams(orientation));
        layout.addView(view);
        return new SpacerHolder(layout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // nothing;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // The reset keeps a later reattach from reusing the old list's direction before the new
        // one is read.
        orientation = -1;
    }

    @Override
    public int getSpanSize(int position) {
        return spanSize;
    }

    public static boolean isAdapterFor(RecyclerView.Adapter adapter, View view) {
        // Matching uses the view's reference identity.
        return (adapter instanceof ViewItemAdapter && ((ViewItemAdapter) adapter).isViewOf(view));
    }

    //--------------------------------------------------------------------------
    // Static Helpers
    //--------------------------------------------------------------------------

    public static class SpacerHolder extends RecyclerView.ViewHolder {
        public SpacerHolder(View itemView) {
            super(itemView);
        }
    }

    private static class NoChangeAnimator extends DefaultItemAnimator {
        @Override
        public boolean animateAdd(RecyclerView.ViewHolder viewHolder) {
            // Finishing at once and returning false tells RecyclerView no animation is pending, so
            // the spacer appears immediately.
            if (viewHolder instanceof SpacerHolder) {
                dispatchAddFinished(viewHolder);
                return false;
            } else {
                return super.animateAdd(viewHolder);
            }
        }

        @Override
        public boolean animateRemove(RecyclerView.ViewHolder viewHolder) {
            // Removal of a spacer is likewise finished immediately with no animation.
            if (viewHolder instanceof SpacerHolder) {
                dispatchRemoveFinished(viewHolder);
                return false;
            } else {
                return super.animateRemove(viewHolder);
            }
        }
    }

}
