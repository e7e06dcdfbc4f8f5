/*
 * Handles a tap on a guest row's status icon by reporting the holder's current position to the
 * adapter's select listener, when one is set.
 */
package io.wondrous.sns.ui.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class GuestViewerClickListener implements View.OnClickListener {
    final GuestBroadcastAdapter adapter;
    final ViewerViewHolder holder;

    GuestViewerClickListener(GuestBroadcastAdapter adapter, ViewerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.clickListener != null) {
            int position = holder.getAdapterPosition();
            // NO_POSITION (-1) means the holder is not tied to an item, for example during
            // removal, so the tap is dropped.
            if (position != RecyclerView.NO_POSITION) {
                adapter.clickListener.onViewerSelected(position);
            }
        }
    }
}
