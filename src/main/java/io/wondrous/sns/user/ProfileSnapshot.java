/*
 * Captures a user's ids, names, social network, follow flag, tag and follow state, taken from
 * either a mini profile or a streamer profile, and carries them across Parcel boundaries. Each
 * constructor fills the fields and then builds a minimal SnsUser and an SnsUserDetails view that
 * read this object directly instead of copying it. writeToParcel and the Parcel constructor must
 * handle the same nine values in the same order.
 */
package io.wondrous.sns.user;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.meetme.util.android.Preconditions;
import com.meetme.util.FollowState;

import com.meetme.util.android.input.TriStateConverter;

import io.wondrous.sns.data.model.SnsMiniProfile;
import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.metadata.StreamerProfile;

public final class ProfileSnapshot implements Parcelable {

    /**
     * Package-private so UserDetailsAdapter can return it. It is not written to the parcel and is
     * rebuilt by every constructor.
     */
    @NonNull
    SnsUser user;

    @NonNull
    private SnsUserDetails details;

    @NonNull
    public final String parseUserId;
    public final String userId;
    public final String firstName;
    public final String displayName;
    public final String networkUserId;
    public final String socialNetwork;
    /**
     * The only mutable field, flipped by toggleFollowing(). It is parceled as a byte.
     */
    public boolean following;

    public final String tag;
    public final FollowState status;

    public ProfileSnapshot(@NonNull SnsMiniProfile profile,
                           @NonNull String parseTokenId,
                           FollowState status) {
        this(profile, parseTokenId, status, null);
    }

    public ProfileSnapshot(@NonNull SnsMiniProfile profile,
                           @NonNull String parseTokenId,
                           FollowState status,
                           String tag) {
        SnsUserDetails tmp = profile.getUserDetails();
        Preconditions.checkNotNull(tmp, "MiniProfile is missing SnsUserDetails");

        SnsUserDetails userDetails = tmp;
        Preconditions.checkNotNull(parseTokenId, "Missing parseUserId");

        this.parseUserId = parseTokenId;
        this.userId = userDetails.getObjectId();
        this.firstName = userDetails.getFirstName();
        this.displayName = userDetails.getDisplayName();
        this.networkUserId = userDetails.getNetworkUserId();
        // Stores the network's name() as a string, which UserDetailsAdapter later wraps back into
        // an SnsSocialNetwork.
        this.socialNetwork = userDetails.getSocialNetwork().name();
        this.following = profile.isFollowing();
        this.tag = tag;
        this.status = status;

        // Both objects are created after every field is assigned, because both read fields of this
        // object.
        user = createUser();
        details = createDetails();
    }

    public ProfileSnapshot(@NonNull StreamerProfile profile,
                           @NonNull String userId,
                           @NonNull String networkUserId,
                           @NonNull String parseUserId,
                           @NonNull String socialNetwork,
                           String tag,
                           FollowState status) {
        this.parseUserId = parseUserId;
        this.userId = userId;
        this.firstName = profile.getFirstName();
        this.displayName = profile.getDisplayName();
        this.networkUserId = networkUserId;
        this.socialNetwork = socialNetwork;
        // Null relations count as not following.
        this.following = profile.relations != null && profile.relations.getFollowing();
        this.status = status;
        this.tag = tag;

        user = createUser();
        details = createDetails();
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. displayName and tag may be
     * null; the other strings are checked.
     */
    ProfileSnapshot(Parcel in) {
        String tmp = in.readString();
        Preconditions.checkNotNull(tmp, "Parcel is missing parseUserId");

        parseUserId = tmp;
        tmp = in.readString();
        Preconditions.checkNotNull(tmp, "Parcel is missing userId");

        userId = tmp;
        tmp = in.readString();
        Preconditions.checkNotNull(tmp, "Parcel is missing firstName");

        firstName = tmp;
        displayName = in.readString();
        tmp = in.readString();
        Preconditions.checkNotNull(tmp, "Parcel is missing networkUserId");

        networkUserId = tmp;
        tmp = in.readString();
        Preconditions.checkNotNull(tmp, "Parcel is missing socialNetwork");

        socialNetwork = tmp;
        // Decodes the byte written by nullableBooleanToByte in writeToParcel.
        following = TriStateConverter.byteToBoolean(in.readByte());
        tag = in.readString();
        status = TriStateConverter.byteToTriState(in.readByte());

        user = createUser();
        details = createDetails();
    }

    /*
    Minimal SnsUser exposing only the parse user id.
     */
    private SnsUser createUser() {
        // Written as a lambda, which the language allows only because SnsUser has a single
        // abstract method. It reads parseUserId on each call.
        return () -> parseUserId;
    }

    /*
    Exposes this snapshot in the shape of SnsUserDetails.
     */
    private SnsUserDetails createDetails() {
        return new UserDetailsAdapter(this);
    }

    @NonNull
    public SnsUserDetails getDetails() {
        return details;
    }

    /**
     * Flips the local flag only; nothing here saves or reports the change.
     */
    public void toggleFollowing() {
        following = !following;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(parseUserId);
        dest.writeString(userId);
        dest.writeString(firstName);
        dest.writeString(displayName);
        dest.writeString(networkUserId);
        dest.writeString(socialNetwork);
        // following is autoboxed for the nullable-boolean encoder, so the value passed here is
        // never null.
        dest.writeByte(TriStateConverter.nullableBooleanToByte(following));
        dest.writeString(tag);
        dest.writeByte(TriStateConverter.triStateToByte(status));
    }

    /**
     * Android finds this public static field by its name, CREATOR, when unparceling.
     */
    public static final Parcelable.Creator<ProfileSnapshot> CREATOR = new ProfileCreator();
}
