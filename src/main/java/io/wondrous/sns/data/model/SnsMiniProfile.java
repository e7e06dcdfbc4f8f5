/*
 * Builds a compact profile from a loosely typed map: user details at the top level, plus nested
 * userRelations and userCounts maps. A value is taken only when it has the expected runtime type.
 * A missing key or a mismatched type leaves the field at its default of null, false or 0. After
 * construction, a setter and two toggles change the relation flags in memory.
 */
package io.wondrous.sns.data.model;

import androidx.annotation.NonNull;

import java.util.Map;

public class SnsMiniProfile {

    private SnsUserDetails mUserDetails;
    private boolean mIsFriend = false;
    private boolean mIsFollowing = false;
    private boolean mHasConvo = false;
    private boolean mIsBouncer = false;
    private int mTotalFollowers = 0;

    /**
     * The map must be non-null, but every key in it is optional.
     */
    public SnsMiniProfile(@NonNull Map<String, Object> mapObjectToTurnIntoMiniProfile) {
        // instanceof is false for null, so a missing key and a wrong type both leave mUserDetails
        // null.
        if (mapObjectToTurnIntoMiniProfile.get("userDetails") instanceof SnsUserDetails) {
            mUserDetails = (SnsUserDetails) mapObjectToTurnIntoMiniProfile.get("userDetails");
        }

        if (mapObjectToTurnIntoMiniProfile.get("userRelations") instanceof Map) {
            // Raw Map: its keys and values are untyped, hence the instanceof check before each
            // cast.
            Map userRelationMap = (Map) mapObjectToTurnIntoMiniProfile.get("userRelations");

            // Example: a String "true" under isFriend is not a Boolean, so mIsFriend stays false.
            if (userRelationMap.get("isFriend") instanceof Boolean) {
                mIsFriend = (Boolean) userRelationMap.get("isFriend");
            }

            if (userRelationMap.get("isFollowing") instanceof Boolean) {
                mIsFollowing = (Boolean) userRelationMap.get("isFollowing");
            }

            if (userRelationMap.get("conversationExists") instanceof Boolean) {
                mHasConvo = (Boolean) userRelationMap.get("conversationExists");
            }

            if (userRelationMap.get("isBouncer") instanceof Boolean) {
                mIsBouncer = (Boolean) userRelationMap.get("isBouncer");
            }
        }

        if (mapObjectToTurnIntoMiniProfile.get("userCounts") instanceof Map) {
            Map userCountMap = (Map) mapObjectToTurnIntoMiniProfile.get("userCounts");

            // Only an Integer counts; a Long, or a Double such as 12.0, leaves mTotalFollowers at
            // 0.
            if (userCountMap.get("totalFollowers") instanceof Integer) {
                mTotalFollowers = (Integer) userCountMap.get("totalFollowers");
            }
        }
    }

    public boolean hasConversation() {
        return mHasConvo;
    }

    public boolean isBouncer() {
        return mIsBouncer;
    }

    public boolean isFollowing() {
        return mIsFollowing;
    }

    public boolean isFriends() {
        return mIsFriend;
    }

    public int getTotalFollowers() {
        return mTotalFollowers;
    }

    public SnsUserDetails getUserDetails() {
        return mUserDetails;
    }

    public void setIsBouncer(boolean isBouncer) {
        mIsBouncer = isBouncer;
    }

    /**
     * Flips the in-memory flag only; the map given to the constructor is not touched.
     */
    public void toggleIsBouncer() {
        mIsBouncer = !mIsBouncer;
    }

    public void toggleIsFollowing() {
        mIsFollowing = !mIsFollowing;
    }
}
