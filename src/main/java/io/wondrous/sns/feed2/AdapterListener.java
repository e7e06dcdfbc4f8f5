/*
 * Passes view-holder clicks on to the adapter's VideoActionListener: a tap on an item becomes
 * onVideoClicked and a long press becomes onProfileClicked, and each is given the item's SnsVideo.
 */
package io.wondrous.sns.feed2;

import androidx.annotation.NonNull;

import io.wondrous.sns.data.model.VideoItem;

class AdapterListener implements VideoItemViewHolder.Listener {

    final LiveFeedAdapter adapter;

    AdapterListener(LiveFeedAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemSelected(@NonNull VideoItem video) {
        // The listener is read when the event happens, so a later setListener call takes effect;
        // with no listener set, the event is dropped.
        if (adapter.listener != null) {
            adapter.listener.onVideoClicked(video.video);
        }
    }

    @Override
    public void onItemLongPressed(@NonNull VideoItem video) {
        if (adapter.listener != null) {
            adapter.listener.onProfileClicked(video.video);
        }
    }
}
