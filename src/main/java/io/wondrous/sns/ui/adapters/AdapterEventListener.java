/*
 * Callbacks that adapters send to their host: a tap on a footer view, and each new view holder
 * with its view type.
 */
package io.wondrous.sns.ui.adapters;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public interface AdapterEventListener {
    void onFooterClick(@NonNull View view);

    void onViewerBound(@NonNull RecyclerView.ViewHolder holder, int viewType);
}
