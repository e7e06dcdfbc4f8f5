/*
 * Wraps video metadata and a broadcaster as a VideoItem. A search result can come without full
 * video data. For that case the metadata-only constructor builds a placeholder SnsVideo whose
 * details come from the broadcaster. Equality adds the broadcaster's object id to the superclass
 * check, and hashing uses only that id.
 */
package io.wondrous.sns.data.model;

import androidx.annotation.NonNull;

import com.meetme.util.android.Preconditions;

import io.reactivex.Single;

import java.util.Date;

public class SearchVideoItem extends VideoItem {

    public final SnsUserDetails broadcaster;

    public SearchVideoItem(@NonNull VideoMetadata videoMetadata, @NonNull SnsUserDetails broadcaster) {
        // Placeholder video: empty object id, null creation date, all counters zero, not active,
        // and marked as not loaded.
        this(new SnsVideo() {
            @Override
            public String getObjectId() {
                return "";
            }

            @Override
            public Date getCreatedAt() {
                return null;
            }

            @Override
            public Date getUpdatedAt() {
                // A new Date is made on each call, so the value moves forward every time it is
                // read.
                return new Date();
            }

            @Override
            public String getEndedReason() {
                return null;
            }

            @Override
            public SnsSocialNetwork getSocialNetwork() {
                return null;
            }

            @Override
            public String getStreamDescription() {
                return null;
            }

            @Override
            public boolean isActive() {
                return false;
            }

            @Override
            public int getTotalDiamonds() {
                return 0;
            }

            @Override
            public int getBroadcasterLiftimeDiamonds() {
                return 0;
            }

            @Override
            public int getTotalFollowers() {
                return 0;
            }

            @Override
            public int getBroadcasterLifetimeFollowers() {
                return 0;
            }

            @Override
            public int getTotalLikes() {
                return 0;
            }

            @Override
            public int getTotalViewers() {
                return 0;
            }

            @Override
            public SnsUserDetails getUserDetails() {
                // Refers to the constructor parameter, because an instance field cannot be used
                // before the this(...) call completes.
                return broadcaster;
            }

            @Override
            public Single<SnsVideo> fetchIfNeededFromDisk() {
                return Single.just(this);
            }

            @Override
            public boolean isDataAvailable() {
                // False tells consumers this video is a placeholder and not fully loaded.
                return false;
            }
        }, videoMetadata, broadcaster);
    }

    public SearchVideoItem(@NonNull SnsVideo videoInfo, @NonNull VideoMetadata videoMetadata, @NonNull SnsUserDetails broadcaster) {
        super(videoInfo, videoMetadata);
        this.broadcaster = broadcaster;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Both the superclass state and the broadcaster's object id must match.
        if (!super.equals(o)) return false;

        SearchVideoItem that = (SearchVideoItem) o;

        return broadcaster.getObjectId().equals(that.broadcaster.getObjectId());
    }

    @Override
    public int hashCode() {
        // Hashes only the broadcaster's object id, so objects that are equal always share a hash.
        return Preconditions.hash(broadcaster.getObjectId());
    }
}
