/*
 * Supplies exactly one item whose view is inflated from a layout resource id, and binds no data.
 * That id doubles as the view type: getItemViewType returns it, and onCreateViewHolder inflates
 * whatever type it receives. The span size starts at 1 and is replaced on attach by
 * RecyclerViewUtils.getSpanCount.
 */
package com.meetme.util.android.recycler.merge;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meetme.util.android.recycler.RecyclerViewUtils;
import com.meetme.util.android.recycler.span.SpanSizeProvider;

/**
 * Uses the layout id to inflate each view. Doesn't bind any data.
 */
public class LayoutAdapter<V extends View> extends RecyclerView.Adapter<LayoutAdapter.LayoutHolder<V>> implements SpanSizeProvider {
    private final int viewType;
    private int spanSize = 1;

    public LayoutAdapter(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getSpanSize(int position) {
        return spanSize;
    }

    @Override
    public int getItemViewType(int position) {
        return this.viewType;
    }

    @Override
    public void onBindViewHolder(LayoutHolder<V> holder, int position) {
        // nothing
    }

    // the view type is the layout resource id to inflate
    @Override
    @SuppressWarnings("unchecked")
    public LayoutHolder<V> onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the parent's layout params are generated while RecyclerView
        // itself adds the view.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // The cast is unchecked, so the inflated root must really be a V, or later use of itemView
        // fails.
        return new LayoutHolder<>((V) view);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The span size is only refreshed here, so it stays 1 until the adapter is attached.
        spanSize = RecyclerViewUtils.getSpanCount(recyclerView);
    }

    public static class LayoutHolder<V extends View> extends RecyclerView.ViewHolder {
        public V itemView;

        public LayoutHolder(V itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }
}
