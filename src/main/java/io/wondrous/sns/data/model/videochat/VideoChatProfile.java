/*
 * A reduced user profile for video chat that implements SnsUserDetails over final fields set once
 * in the constructor. Several members have no data behind them: display name and photos return
 * null, the top flags return false, fetchIfNeeded yields an error Single, and getUser throws.
 * Equality and hashing both use the same identity, name, age, gender, location and relations
 * fields and leave out broadcastDetails. The nested Location compares by value, so profiles built
 * separately with the same strings can be equal.
 */
package io.wondrous.sns.data.model.videochat;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meetme.util.NumberUtils;
import com.meetme.util.android.Preconditions;

import io.reactivex.Single;

import io.wondrous.sns.data.model.Gender;
import io.wondrous.sns.data.model.SnsRelations;
import io.wondrous.sns.data.model.SnsSocialNetwork;
import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.SnsUserBroadcastDetails;
import io.wondrous.sns.data.model.SnsUserDetails;

/**
 * A simpler profile used for video chats, with a smaller subset of data.
 */
public class VideoChatProfile implements SnsUserDetails {

    /**
     * equals calls userId.equals directly, so a null userId would break equality checks on this
     * profile.
     */
    public final String userId;

    public final String networkUserId;

    public final String network;

    public final String firstName;

    public final String lastName;

    public final String age;

    public final Gender gender;

    public final Location location;

    public final SnsRelations relations;

    public final SnsUserBroadcastDetails broadcastDetails;

    public VideoChatProfile(
            @NonNull String userId,
            String networkUserId,
            String network,
            String firstName,
            String lastName,
            String age,
            Gender gender,
            Location location,
            SnsRelations relations,
            SnsUserBroadcastDetails broadcastDetails) {
        this.userId = userId;
        this.networkUserId = networkUserId;
        this.network = network;
        this.firstName = firstName;
        this.lastName = lastName;
        this.age = age;
        this.gender = gender;
        this.location = location;
        this.relations = relations;
        this.broadcastDetails = broadcastDetails;
    }

    /**
     * Always false, and fetchIfNeeded cannot load the data either, so callers cannot obtain the
     * full details through this object.
     */
    @Override
    public boolean isDataAvailable() {
        return false;
    }

    @Override
    public Single<SnsUserDetails> fetchIfNeeded() {
        // The failure is delivered to subscribers as an error, not thrown when this method is
        // called, unlike getUser.
        return Single.error(new RuntimeException("Method Not Implemented"));
    }

    /**
     * No display name is held; it always returns null, even when first and last names exist.
     */
    @Override
    public String getDisplayName() {
        return null;
    }

    @Override
    public int getAge() {
        // The age is kept as a string and parsed on every call.
        return NumberUtils.parseInt(age);
    }

    @NonNull
    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public String getFullName() {
        // Same joining as the streamer profile. "Ann" and "Lee" gives "Ann Lee", and an empty last
        // name gives just "Ann".
        StringBuilder name = new StringBuilder();
        name.append(firstName);
        if (!TextUtils.isEmpty(lastName)) {
            if (name.length() > 0) {
                name.append(" ");
            }
            name.append(lastName);
        }
        return name.toString();
    }

    @NonNull
    @Override
    public Gender getGender() {
        return gender;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    @Override
    public String getNetworkUserId() {
        return networkUserId;
    }

    @Override
    public String getObjectId() {
        return userId;
    }

    /**
     * No photos are held, so both picture getters return null.
     */
    @Override
    public String getProfilePicLarge() {
        return null;
    }

    @Override
    public String getProfilePicSquare() {
        return null;
    }

    @Override
    public SnsRelations getRelations() {
        return relations;
    }

    @Override
    public SnsSocialNetwork getSocialNetwork() {
        // Creates a new lambda on every call; it reads the final network field.
        return (SnsSocialNetwork) () -> network;
    }


    @NonNull
    @Override
    public SnsUser getUser() {
        // Throws as soon as it is called, despite the @NonNull annotation. Code that handles
        // profiles generically must not call getUser on this type.
        throw new RuntimeException("Method Not Implemented");
    }

    @Override
    public SnsUserBroadcastDetails getUserBroadcastDetails() {
        return broadcastDetails;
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
    public String getCountry() {
        return location != null ? location.country : null;
    }

    @Override
    public String getState() {
        return location != null ? location.state : null;
    }

    @Override
    public String getCity() {
        return location != null ? location.city : null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check means a subclass instance never equals a VideoChatProfile, which
        // keeps equals symmetric.
        if (o == null || VideoChatProfile.class != o.getClass()) return false;

        VideoChatProfile that = (VideoChatProfile) o;

        // Apart from lastName, each field's equals is called on this profile's own value, so those
        // fields must be non-null on the receiver. broadcastDetails takes no part in equality.
        return userId.equals(that.userId)
                && network.equals(that.network)
                && networkUserId.equals(that.networkUserId)
                && firstName.equals(that.firstName)
                && TextUtils.equals(lastName, that.lastName)
                && age.equals(that.age)
                && gender == that.gender
                && location.equals(that.location)
                && relations.equals(that.relations);
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares, also leaving out broadcastDetails.
        return Preconditions.hash(
                userId,
                network,
                networkUserId,
                firstName,
                lastName,
                age,
                gender,
                location,
                relations);
    }

    @Override
    public String toString() {
        // Leaves out networkUserId, network and broadcastDetails.
        return VideoChatProfile.class.getSimpleName() + " {" +
                "userId='" + userId + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", age='" + age + '\'' +
                ", gender='" + gender + '\'' +
                ", location=" + location +
                ", relations=" + relations +
                '}';
    }

    /**
     * Location type separate from the one in StreamerProfile. It compares by value.
     */
    public static class Location {

        /**
         * Fields are public and mutable. Changing one after the Location has been used as part of
         * a hashed profile changes its hash.
         */
        public String country;
        public String state;
        public String city;

        public Location(String country, String state, String city) {
            this.country = country;
            this.state = state;
            this.city = city;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || Location.class != o.getClass()) return false;
            Location that = (Location) o;
            // TextUtils.equals treats two nulls as equal, so Location(null, "TX", null) equals
            // another Location(null, "TX", null).
            return TextUtils.equals(country, that.country)
                    && TextUtils.equals(state, that.state)
                    && TextUtils.equals(city, that.city);
        }

        @Override
        public int hashCode() {
            // Hashes the same three fields that equals compares.
            return Preconditions.hash(country, state, city);
        }

        @Override
        public String toString() {
            return Location.class.getSimpleName() + " {" +
                    "country='" + country + '\'' +
                    ", state='" + state + '\'' +
                    ", city='" + city + '\'' +
                    '}';
        }
    }
}
