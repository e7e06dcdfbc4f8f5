package com.meetme.util.android.recycler.bind;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Provides a hook for listening to view binds at an adapter level
 */
public interface ViewBindListener {
    /**
     * Called after the merged position has been bound, with the merged position, not the child's
     * local position.
     */
    void onViewBound(RecyclerView.ViewHolder holder, int position);
}
