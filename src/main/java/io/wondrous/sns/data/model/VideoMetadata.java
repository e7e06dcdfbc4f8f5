/*
 * Per-video display data: an id, a follow state, a distance, a battle flag and a battle tag. Every
 * field is final except battleTag, which can be reassigned after construction.
 */
package io.wondrous.sns.data.model;

import com.meetme.util.FollowState;

import io.wondrous.sns.data.model.battles.SnsTag;

public class VideoMetadata {

    public final String snsVideoId;
    public final FollowState isFollowing;
    /**
     * Set to -1.0f by the package-private constructor.
     */
    public final float distanceInKm;
    public final boolean isBattle;
    public SnsTag battleTag;

    /**
     * Creates a new videometadata with default values.
     * @param snsVideoId the Sns video id
     */
    VideoMetadata(String snsVideoId) {
        // Defaults: distance -1.0, follow state DEFAULT, no battle tag, not a battle. Being
        // package-private, this constructor is reachable from classes in this package, such as
        // VideoItem.
        this(snsVideoId,
                -1.0f,
                FollowState.DEFAULT,
                null,
                false);
    }

    public VideoMetadata(String snsVideoId,
                         float distanceInKm,
                         FollowState isFollowing,
                         SnsTag battleTag,
                         boolean isBattle) {
        this.snsVideoId = snsVideoId;
        this.distanceInKm = distanceInKm;
        this.isFollowing = isFollowing;
        this.battleTag = battleTag;
        this.isBattle = isBattle;
    }
}
