/*
 * Presents a SnsUserDetails whose social network and user id come from the profile dialog
 * fragment. Every other getter, and fetchIfNeeded, passes straight to the wrapped details. The
 * fragment's two values are read only when the returned objects are queried, so they follow later
 * changes to its socialNetwork and parseUserId fields.
 */
package io.wondrous.sns.streamerprofile;

import androidx.annotation.NonNull;

import io.reactivex.Single;

import io.wondrous.sns.data.model.Gender;
import io.wondrous.sns.data.model.SnsRelations;
import io.wondrous.sns.data.model.SnsSocialNetwork;
import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.SnsUserBroadcastDetails;
import io.wondrous.sns.data.model.SnsUserDetails;

class ProfileUserDetailsWrapper implements SnsUserDetails {

    final StreamerProfileDialogFragment profile;

    final SnsUserDetails details;

    ProfileUserDetailsWrapper(StreamerProfileDialogFragment profile, SnsUserDetails details) {
        this.profile = profile;
        this.details = details;
    }

    @Override
    public Single<SnsUserDetails> fetchIfNeeded() {
        // Whatever this Single emits comes from the wrapped details, not from this wrapper.
        return details.fetchIfNeeded();
    }

    @Override
    public int getAge() {
        return details.getAge();
    }

    @Override
    public String getCity() {
        return details.getCity();
    }

    @Override
    public String getCountry() {
        return details.getCountry();
    }

    @Override
    public String getDisplayName() {
        return details.getDisplayName();
    }

    @Override
    @NonNull
    public String getFirstName() {
        return details.getFirstName();
    }

    @Override
    public String getFullName() {
        return details.getFullName();
    }

    @Override
    @NonNull
    public Gender getGender() {
        return details.getGender();
    }

    @Override
    public String getLastName() {
        return details.getLastName();
    }

    @Override
    public String getNetworkUserId() {
        // Passes through the wrapped network user id; only the object id from getUser is taken
        // from the fragment.
        return details.getNetworkUserId();
    }

    @Override
    public String getObjectId() {
        return details.getObjectId();
    }

    @Override
    public String getProfilePicLarge() {
        return details.getProfilePicLarge();
    }

    @Override
    public String getProfilePicSquare() {
        return details.getProfilePicSquare();
    }

    @Override
    public SnsRelations getRelations() {
        return details.getRelations();
    }

    @Override
    public SnsSocialNetwork getSocialNetwork() {
        // Each call returns a new lambda, which reads profile.socialNetwork when its method is
        // called rather than at this point.
        return () -> profile.socialNetwork;
    }

    @Override
    public String getState() {
        return details.getState();
    }

    /**
     * Replaces the wrapped user entirely; the wrapped details' own getUser is never consulted.
     */
    @Override
    @NonNull
    public SnsUser getUser() {
        // Reads profile.parseUserId on each getObjectId() call rather than copying it now.
        return () -> profile.parseUserId;
    }

    @Override
    public SnsUserBroadcastDetails getUserBroadcastDetails() {
        return details.getUserBroadcastDetails();
    }

    @Override
    public boolean isDataAvailable() {
        // Reports the wrapped details' state, unaffected by the two values taken from the
        // fragment.
        return details.isDataAvailable();
    }

    @Override
    public boolean isTopGifter() {
        return details.isTopGifter();
    }

    @Override
    public boolean isTopStreamer() {
        return details.isTopStreamer();
    }
}
