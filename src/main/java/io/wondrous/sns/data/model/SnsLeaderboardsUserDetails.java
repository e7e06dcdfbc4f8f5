/*
 * Leaderboard row pairing a user's score and rank with user details. Only the followed flag can
 * change after construction, through setFollowed.
 */
package io.wondrous.sns.data.model;

public class SnsLeaderboardsUserDetails {

    private final int mScore;
    /**
     * Set to -1 by the constructor that takes no rank.
     */
    private final int mRank;
    private final SnsUserDetails mUserDetails;
    private boolean mIsFollowed;

    public SnsLeaderboardsUserDetails(int score, int rank, boolean isFollowed, SnsUserDetails userDetails) {
        mScore = score;
        mRank = rank;
        mIsFollowed = isFollowed;
        mUserDetails = userDetails;
    }

    /**
     * For lists without ranks: mRank is fixed at -1, which a caller can test for before it shows a
     * rank.
     */
    public SnsLeaderboardsUserDetails(int score, boolean isFollowed, SnsUserDetails userDetails) {
        mScore = score;
        mRank = -1;
        mIsFollowed = isFollowed;
        mUserDetails = userDetails;
    }

    public int getRank() {
        return mRank;
    }

    public boolean isFollowed() {
        return mIsFollowed;
    }

    public int score() {
        return mScore;
    }

    public void setFollowed(boolean isFollowed) {
        mIsFollowed = isFollowed;
    }

    public SnsUserDetails userDetails() {
        return mUserDetails;
    }
}
