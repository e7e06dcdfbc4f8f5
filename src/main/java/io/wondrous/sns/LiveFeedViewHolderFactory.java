/*
 * Feed view holder factory that gives every video item the same view type, the live feed item
 * layout id. It builds LiveVideoItemViewHolder instances from the stored image loader and the
 * caller's listener. Inflation is delegated to LiveFeedItemInflater, which receives this factory
 * along with the inflater, the parent and the view type.
 */
package io.wondrous.sns;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.wondrous.sns.data.model.VideoItem;
import io.wondrous.sns.feed2.LiveFeedItemInflater;
import io.wondrous.sns.feed2.LiveVideoItemViewHolder;
import io.wondrous.sns.feed2.VideoItemViewHolder;

class LiveFeedViewHolderFactory implements VideoItemViewHolder.Factory {

    final BaseHostAppConfig host;
    final ImageLoader itemListener;

    LiveFeedViewHolderFactory(BaseHostAppConfig host, ImageLoader itemListener) {
        this.host = host;
        this.itemListener = itemListener;
    }

    @Override
    public int getViewType(VideoItem item) {
        return R.layout.sns_live_feed_item;
    }

    @Override
    public VideoItemViewHolder createViewHolder(View itemView, int viewType, VideoItemViewHolder.Listener listener) {
        return new LiveVideoItemViewHolder(itemView, itemListener, listener);
    }

    @Override
    public View inflateItemView(LayoutInflater inflater, ViewGroup container, int viewType) {
        return LiveFeedItemInflater.inflateItemView(this, inflater, container, viewType);
    }

}
