/*
 * Keeps a typed reference to the item view and the last item passed to bind, which getItem
 * returns; bind ignores the position.
 */
package com.meetme.util.android.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder<T, V extends View> extends RecyclerView.ViewHolder {

    public final V itemView;

    private T item;

    public ItemViewHolder(V itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    public void bind(T item, int position) {
        this.item = item;
    }

    public T getItem() {
        return item;
    }
}
