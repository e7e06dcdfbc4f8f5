/*
 * Broadcast record: owner details, an activity flag, viewer, like, diamond and follower counts,
 * timestamps, a description and an end reason.
 */
package io.wondrous.sns.data.model;

import io.reactivex.Single;

import java.util.Date;

public interface SnsVideo {

    /**
     * Deprecated, so new code should not call it. isDataAvailable reports whether the fields can
     * be read.
     */
    @Deprecated
    Single<SnsVideo> fetchIfNeededFromDisk();

    boolean isDataAvailable();

    SnsUserDetails getUserDetails();

    public boolean isActive();

    public int getTotalViewers();

    public int getTotalLikes();

    public int getTotalDiamonds();

    public int getTotalFollowers();

    /**
     * Lifetime count for the broadcaster, kept apart from getTotalFollowers.
     */
    public int getBroadcasterLifetimeFollowers();

    public Date getCreatedAt();

    public Date getUpdatedAt();

    public int getBroadcasterLiftimeDiamonds();

    public String getStreamDescription();

    public String getEndedReason();

    public String getObjectId();

    public SnsSocialNetwork getSocialNetwork();
}
