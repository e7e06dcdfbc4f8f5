/*
 * Pairs a video with its display metadata. Equality and hashing use only the video's object id, so
 * two items for the same video are equal even when their metadata differs.
 */
package io.wondrous.sns.data.model;

import androidx.annotation.NonNull;

import java.util.Objects;

public class VideoItem {

    public final SnsVideo video;
    public final VideoMetadata metadata;

    public VideoItem(@NonNull SnsVideo video) {
        // Builds default metadata keyed by the video's object id.
        this(video, new VideoMetadata(video.getObjectId()));
    }

    public VideoItem(@NonNull SnsVideo video, @NonNull VideoMetadata metadata) {
        this.video = Objects.requireNonNull(video);
        this.metadata = Objects.requireNonNull(metadata);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VideoItem videoItem = (VideoItem) o;
        // This video's object id must be non-null here. hashCode accepts null through
        // Objects.hashCode, but equals calls equals on it directly.
        return video.getObjectId().equals(videoItem.video.getObjectId());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(video.getObjectId());
    }
}
