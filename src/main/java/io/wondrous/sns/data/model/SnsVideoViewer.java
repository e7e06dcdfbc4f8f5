package io.wondrous.sns.data.model;

/**
 * A viewer's record for one broadcast: user details, diamond and like totals, and follow and block
 * flags. setFollowing is the only mutator.
 */
public interface SnsVideoViewer {

    boolean isDataAvailable();

    SnsVideo getBroadcast();

    SnsUserDetails getUserDetails();

    public String getObjectId();

    public int getTotalDiamonds();

    public int getTotalLikes();

    public void setFollowing(boolean isFollowing);

    public boolean isFollowed();

    public boolean isBlocked();
}
