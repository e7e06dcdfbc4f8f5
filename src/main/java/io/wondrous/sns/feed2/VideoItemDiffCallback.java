package io.wondrous.sns.feed2;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.meetme.util.android.Preconditions;

import io.wondrous.sns.data.model.VideoItem;

/**
 * a: items are equal in content when the object id and metadata match. b: items are the same item
 * only when they hold the same video instance.
 */
class VideoItemDiffCallback extends DiffUtil.ItemCallback<VideoItem> {

    // Same object id and same metadata
    @Override
    public boolean a(@NonNull VideoItem oldItem, @NonNull VideoItem newItem) {
        return Preconditions.equal(oldItem.video.getObjectId(), newItem.video.getObjectId()) &&
                Preconditions.equal(oldItem.metadata, newItem.metadata);
    }

    // Same video instance
    @Override
    public boolean b(@NonNull VideoItem oldItem, @NonNull VideoItem newItem) {
        return oldItem.video == newItem.video;
    }
}
