/*
 * Binds each position by passing the item there and its index to the holder's bind, and reports a
 * span size of 1 for every position, so each item fills one span.
 */
package com.meetme.util.android.recycler;

import android.view.View;

import androidx.annotation.NonNull;

import com.meetme.util.android.recycler.span.SpanSizeProvider;

import java.util.List;

public abstract class SingleViewTypeAdapter<T, V extends View, VH extends ItemViewHolder<T, V>> extends ItemListAdapter<T, VH> implements SpanSizeProvider {

    public SingleViewTypeAdapter() {
        super();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.bind(getItem(position), position);
    }

    /**
     * Copies the items into the list through setItems.
     */
    public SingleViewTypeAdapter(@NonNull List<T> items) {
        setItems(items);
    }

    @Override
    public int getSpanSize(int position) {
        return 1;
    }
}
