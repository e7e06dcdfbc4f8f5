package com.meetme.util.android.recycler;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * The adapter keeps its own list; callers' lists are copied in, never kept.
     */
    private final List<T> mItems = new ArrayList<>();

    /**
     * Appends the items to the list and notifies the adapter of the inserted range via
     * {@link RecyclerView.Adapter#notifyItemRangeInserted(int, int) notifyItemRangeInserted}.
     */
    public void addItems(@NonNull List<T> items) {
        // Example: 4 existing items plus 3 added notifies an insertion at index 4 with a count of
        // 3.
        final int startingIndex = mItems.size();
        mItems.addAll(items);
        notifyItemRangeInserted(startingIndex, items.size());
    }

    public T getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public boolean isEmpty() {
        return mItems.isEmpty();
    }

    /**
     * An out-of-range position throws IndexOutOfBoundsException before any notification is sent.
     */
    public void removeItem(int position) {
        mItems.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Replaces all items and notifies the adapter that the whole data set changed.
     */
    public void setItems(@NonNull List<T> items) {
        mItems.clear();
        mItems.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Replaces all items and dispatches the given {@link DiffUtil.DiffResult} to this adapter.
     */
    public void updateItems(@NonNull List<T> items, @NonNull DiffUtil.DiffResult diffResult) {
        updateItems(items, diffResult, new AdapterListUpdateCallback(this));
    }

    /**
     * See {@link #updateItems(List, DiffUtil.DiffResult)}, but this variant dispatches the diff
     * result to the given callback.
     */
    public void updateItems(@NonNull List<T> items, @NonNull DiffUtil.DiffResult diffResult, @NonNull ListUpdateCallback listCallback) {
        // The items must be the new list the diff was computed for, otherwise the dispatched
        // changes will not match the contents.
        mItems.clear();
        mItems.addAll(items);
        diffResult.dispatchUpdatesTo(listCallback);
    }
}
