/*
 * Presents a ProfileSnapshot as SnsUserDetails, reading names, ids, network and user from the
 * snapshot on each call. Every other property returns null, zero, false or a fixed value, and
 * fetchIfNeeded throws.
 */
package io.wondrous.sns.user;

import androidx.annotation.NonNull;

import io.reactivex.Single;

import io.wondrous.sns.data.model.Gender;
import io.wondrous.sns.data.model.SnsRelations;
import io.wondrous.sns.data.model.SnsSocialNetwork;
import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.SnsUserBroadcastDetails;
import io.wondrous.sns.data.model.SnsUserDetails;

class UserDetailsAdapter implements SnsUserDetails {

    /**
     * Held by reference, not copied, so each getter reads the snapshot's current field values.
     */
    final ProfileSnapshot profile;

    UserDetailsAdapter(ProfileSnapshot profile) {
        this.profile = profile;
    }

    @Override
    public Single<SnsUserDetails> fetchIfNeeded() {
        // Always throws UnsupportedOperationException, so callers must never ask this view to load
        // more data.
        throw new UnsupportedOperationException();
    }

    @Override
    public String getFullName() {
        return null;
    }

    @Override
    public String getDisplayName() {
        return profile.displayName;
    }

    @NonNull
    @Override
    public String getFirstName() {
        return profile.firstName;
    }

    @Override
    public String getLastName() {
        return null;
    }

    @Override
    public String getCity() {
        return null;
    }

    @Override
    public String getState() {
        return null;
    }

    @Override
    public String getCountry() {
        return null;
    }

    @Override
    public String getProfilePicSquare() {
        return null;
    }

    @Override
    public String getProfilePicLarge() {
        return null;
    }

    @Override
    public String getObjectId() {
        return profile.userId;
    }

    @Override
    public boolean isTopStreamer() {
        return false;
    }

    @Override
    public boolean isTopGifter() {
        return false;
    }

    @Override
    public SnsUserBroadcastDetails getUserBroadcastDetails() {
        return null;
    }

    @Override
    public int getAge() {
        return 0;
    }

    @NonNull
    @Override
    public Gender getGender() {
        return Gender.UNKNOWN;
    }

    @Override
    public String getNetworkUserId() {
        return profile.networkUserId;
    }

    @Override
    public SnsSocialNetwork getSocialNetwork() {
        // Each call builds a new SnsSocialNetwork around the stored name, so two calls never
        // return the same object.
        return () -> profile.socialNetwork;
    }

    @NonNull
    @Override
    public SnsUser getUser() {
        // Returns the snapshot's own SnsUser, whose only value is the parse user id, not userId.
        return profile.user;
    }

    @Override
    public boolean isDataAvailable() {
        // Always false, even though names and ids are filled in.
        return false;
    }

    @Override
    public SnsRelations getRelations() {
        return null;
    }

}
