/*
 * Relays one child adapter's change events to its MergeAdapter owner, shifting each child position
 * by the child's current offset in the merged list. When the owner returns -1 for the offset, the
 * child is not among the visible adapters, and the event is dropped.
 */
package com.meetme.util.android.recycler.merge;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Forwards data change details to the parent {@link MergeAdapter} owner.
 */
public class ChildDataObserver extends RecyclerView.AdapterDataObserver {
    private final MergeAdapter owner;
    private final RecyclerView.Adapter childAdapter;
    private final String tag;
    private final boolean stableIds;

    public ChildDataObserver(MergeAdapter owner, RecyclerView.Adapter childAdapter) {
        this.stableIds = false;
        this.childAdapter = childAdapter;
        this.owner = owner;
        this.tag = "RecyclerMerge";
    }

    /**
     * The offset is recomputed on every callback because it changes whenever earlier adapters
     * grow, shrink or are hidden.
     */
    private int getAdapterOffset() {
        return owner.getAdapterOffset(childAdapter);
    }

    @Override
    public void onChanged() {
        // A whole-child change can't be mapped to a range, so the entire merged list is
        // invalidated.
        if (getAdapterOffset() != -1) {
            owner.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        int offset = getAdapterOffset();
        if (offset != -1) {
            owner.notifyItemRangeRemoved(offset + positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        int offset = getAdapterOffset();
        if (offset != -1) {
            owner.notifyItemRangeInserted(offset + positionStart, itemCount);
        }
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        int offset = getAdapterOffset();
        if (getAdapterOffset() != -1) {
            int pos = offset + positionStart;
            // A null payload, which the two-argument overload always passes, maps to the plain
            // range change.
            if (payload == null) {
                owner.notifyItemRangeChanged(pos, itemCount);
            } else {
                owner.notifyItemRangeChanged(pos, itemCount, payload);
            }
        }
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        onItemRangeChanged(positionStart, itemCount, null);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        int offset = getAdapterOffset();
        if (offset != -1) {
            final int fp = offset + fromPosition,
                      tp = offset + toPosition;
            // Moves are forwarded one item at a time. For example, offset 3, from 0, to 5 and
            // count 2 sends moves 3→8 and 4→9.
            for (int i = 0; i < itemCount; ++i) {
                owner.notifyItemMoved(fp + i, tp + i);
            }
        }
    }
}
