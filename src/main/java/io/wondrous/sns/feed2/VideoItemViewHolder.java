package io.wondrous.sns.feed2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.wondrous.sns.data.model.VideoItem;

/**
 * A card of the live feed; the factory chooses the layout and the holder for each item.
 */
public abstract class VideoItemViewHolder extends RecyclerView.ViewHolder {

    public VideoItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * The item is null for a placeholder.
     */
    public abstract void bind(VideoItem videoItem, int position, FeatureFlags featureFlags);

    /**
     * The view type from getViewType is passed back to inflateItemView and createViewHolder, so
     * all three must handle the same set of values.
     */
    public interface Factory {

        int getViewType(VideoItem item);

        VideoItemViewHolder createViewHolder(View itemView, int viewType, Listener listener);

        View inflateItemView(LayoutInflater inflater, ViewGroup container, int viewType);
    }

    /**
     * Both callbacks take a non-null item, so a placeholder card, which is bound with a null item,
     * has nothing to pass them.
     */
    public interface Listener {

        void onItemSelected(@NonNull VideoItem video);

        void onItemLongPressed(@NonNull VideoItem video);
    }

    public interface FeatureFlags {

        boolean isTopStreamerEnabled();

        boolean isDiamondsEnabled();

        boolean isFollowEnabled();

        boolean isReportEnabled();
    }
}
