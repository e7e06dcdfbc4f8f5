package com.selvetor.widget.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

/** A {@link RecyclerListAdapter} that inflates its rows' layouts. */
public abstract class BaseListAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerListAdapter<VH, T> {

    /** Inflates the layout into a row for the parent, without attaching it. */
    protected View inflate(ViewGroup parent, @LayoutRes int layoutRes) {
        // RecyclerView attaches the row itself. Passing the parent still lets the row's root take
        // the parent's layout params.
        return LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
    }
}
