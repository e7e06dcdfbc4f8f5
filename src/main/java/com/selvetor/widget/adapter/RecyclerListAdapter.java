package com.selvetor.widget.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items. The list changes only through these methods; callers
 * send the change notifications themselves.
 */
public abstract class RecyclerListAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    /**
     * The adapter owns this list. setItems copies into it, so later changes to the caller's list
     * do not show here.
     */
    private final List<T> items = new ArrayList<>();

    public RecyclerListAdapter() {
    }

    /** Starts with the given items. */
    public RecyclerListAdapter(List<T> items) {
        setItems(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @NonNull
    public List<T> getItems() {
        // This returns the backing list itself, not a copy. Changes made through it also send no
        // notifications.
        return items;
    }

    /** Replaces the items with the given ones. */
    public void setItems(List<T> newItems) {
        items.clear();
        // A null list throws here, after the clear, which leaves the adapter empty.
        items.addAll(newItems);
    }

    public void addAll(Collection<? extends T> newItems) {
        items.addAll(newItems);
    }

    public void insert(int position, T item) {
        items.add(position, item);
    }

    public void clear() {
        items.clear();
    }

    /** Drops what the adapter holds on to besides its items; subclasses release their listeners. */
    public void release() {
    }

    /** Releases the adapter and empties it. */
    public void destroy() {
        release();
        // Release runs first, so subclasses can still see their items while releasing.
        clear();
    }
}
