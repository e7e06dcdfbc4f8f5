package io.wondrous.sns.feed2;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.meetme.util.android.Preconditions;

import io.wondrous.sns.data.model.VideoItem;

/**
 * Items are the same item when the object id and metadata match, and have the same content only
 * when they hold the same video instance.
 */
class VideoItemDiffCallback extends DiffUtil.ItemCallback<VideoItem> {

    // Same object id and same metadata
    @Override
    public boolean areItemsTheSame(@NonNull VideoItem oldItem, @NonNull VideoItem newItem) {
        return Preconditions.equal(oldItem.video.getObjectId(), newItem.video.getObjectId()) &&
                Preconditions.equal(oldItem.metadata, newItem.metadata);
    }

    // Same video instance
    @Override
    public boolean areContentsTheSame(@NonNull VideoItem oldItem, @NonNull VideoItem newItem) {
        return oldItem.video == newItem.video;
    }
}
