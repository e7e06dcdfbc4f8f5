package io.wondrous.sns.feed2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates a feed card; the view type is the card's layout id.
 */
public final class LiveFeedItemInflater {

    private LiveFeedItemInflater() {
    }

    public static View inflateItemView(VideoItemViewHolder.Factory factory, LayoutInflater inflater,
                                       ViewGroup container, int viewType) {
        // attachToRoot is false because the list adds the view itself. The container only supplies
        // layout params.
        return inflater.inflate(viewType, container, false);
    }
}
