/*
 * Mutable user profile, with public fields, that implements SnsUserDetails. Most getters read
 * fields directly. Derived getters guard against null location, images, relations, badges and
 * broadcast details, and return null, false or an empty string when these are missing. The SnsUser
 * is built from id once, in the constructor. fetchIfNeeded and isDataAvailable treat the object as
 * already complete, so callers never wait on a load.
 */
package io.wondrous.sns.data.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meetme.util.NumberUtils;
import com.meetme.util.Strings;

import io.reactivex.Single;

import java.util.List;

public class Profile implements SnsUserDetails {

    /**
     * Strings looked up in the badges list; the top streamer key is also checked against the
     * broadcast talents.
     */
    private static final String BADGE_TOP_GIFTER = "topGifter";
    private static final String BADGE_TOP_STREAMER = "topStreamer";

    public String id;
    public String network;
    public String firstName;
    public String lastName;
    public String displayName;
    public String age;
    public Gender gender;
    public List<ProfilePhoto> profileImages;
    public Location location;
    public String about;
    public List<String> interests;
    public List<String> badges;
    public Counters counts;
    public SnsRelations relations;
    public SnsUserBroadcastDetails broadcastDetails;

    public Profile(String id, String network, String firstName, String lastName, String displayName, String age,
            Gender gender, List<ProfilePhoto> profileImages, Location location, String about,
            List<String> interests,
            List<String> badges,
            Counters counts,
            SnsRelations relations,
            SnsUserBroadcastDetails broadcastDetails) {
        this.id = id;
        this.network = network;
        this.firstName = firstName;
        this.lastName = lastName;
        this.displayName = displayName;
        this.age = age;
        this.gender = gender;
        this.profileImages = profileImages;
        this.location = location;
        this.about = about;
        this.interests = interests;
        this.badges = badges;
        this.counts = counts;
        this.relations = relations;
        this.broadcastDetails = broadcastDetails;
        // The user is built from the id passed in, so assigning the public id field later changes
        // getObjectId but not getUser.
        mUser = new SnsUserById(id);
    }

    @NonNull
    private SnsUser mUser;

    private boolean hasBadge(@NonNull String badgeName) {
        return badges != null && badges.contains(badgeName);
    }

    private boolean hasTalent(@NonNull String talent) {
        // Every link in the chain is checked, so a missing broadcastDetails or a null talents list
        // gives false rather than throwing.
        return broadcastDetails != null && broadcastDetails.getTalents() != null && broadcastDetails.getTalents().contains(talent);
    }

    @Override
    public int getAge() {
        // age is kept as a String and parsed again on every call.
        return NumberUtils.parseInt(age);
    }

    @Override
    public String getCity() {
        return location != null ? location.city : null;
    }

    @Override
    public String getCountry() {
        return location != null ? location.country : null;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @NonNull
    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public String getFullName() {
        // A space goes in only when both parts are present. For example, "Ann" and "Lee" give "Ann
        // Lee", while "" and "Lee" give "Lee" with no leading space.
        StringBuilder sb = new StringBuilder();
        sb.append(firstName);
        if (!Strings.isEmpty(lastName)) {
            if (sb.length() > 0) {
                sb.append(" ");
            }
            sb.append(lastName);
        }

        return sb.toString();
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

    /**
     * Joins city and state, and adds country only when city is null. For example, Austin/TX/US
     * gives "Austin, TX", and null/TX/US gives "TX, US". A null location gives "", and
     * Location.NONE also gives "" because its city is empty but not null, so the country is
     * skipped.
     */
    public String getLocation() {
        StringBuilder sb = new StringBuilder();
        if (location != null) {
            if (location.city != null) {
                sb.append(location.city);
            }
            if (location.state != null) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(location.state);
            }
            if (location.city == null && location.country != null) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(location.country);
            }
        }
        return sb.toString();
    }

    @Override
    public String getNetworkUserId() {
        return id;
    }

    @Override
    public String getObjectId() {
        return id;
    }

    @Override
    public String getProfilePicLarge() {
        // Only the first photo is used; a null or empty list gives null instead of throwing.
        return profileImages == null || profileImages.isEmpty() ? null
                : profileImages.get(0).getLarge();
    }

    @Override
    public String getProfilePicSquare() {
        return profileImages == null || profileImages.isEmpty() ? null
                : profileImages.get(0).getSquare();
    }

    @Override
    public SnsRelations getRelations() {
        return relations;
    }

    @Override
    public SnsSocialNetwork getSocialNetwork() {
        // The lambda reads the network field each time it is called, so it reflects later changes
        // to network.
        return () -> network;
    }

    @Override
    public String getState() {
        return location != null ? location.state : null;
    }

    @NonNull
    @Override
    public SnsUser getUser() {
        return mUser;
    }

    @Override
    public SnsUserBroadcastDetails getUserBroadcastDetails() {
        return broadcastDetails;
    }

    @Override
    public Single<SnsUserDetails> fetchIfNeeded() {
        // Returns itself at once, because a Profile is treated as fully loaded.
        return Single.just(this);
    }

    public boolean isBlocked() {
        // A missing relations object counts as not blocked; isFollowing below applies the same
        // rule.
        return  relations != null && relations.getBlocked();
    }

    public boolean isFollowing() {
        return  relations != null && relations.getFollowing();
    }

    @Override
    public boolean isTopGifter() {
        return hasBadge(BADGE_TOP_GIFTER);
    }

    @Override
    public boolean isTopStreamer() {
        // True if the key appears either among the badges or among the broadcast talents.
        return hasBadge(BADGE_TOP_STREAMER) || hasTalent(BADGE_TOP_STREAMER);
    }

    /**
     * Verify if this SnsUserDetails is fully loaded and safe for consumption.
     *
     * @return {@code true} if this SnsUserDetails has all its fields available;
     * {@code false} otherwise.
     */
    @Override
    public boolean isDataAvailable() {
        return true;
    }

    @Override
    public String toString() {
        // TextUtils.join uses each photo's toString; displayName and broadcastDetails are not
        // included in the output.
        String photos = profileImages != null ? TextUtils.join(", ", profileImages) : null;
        return "Profile{" +
                "userId='" + id + '\'' +
                ", network='" + network + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", age='" + age + '\'' +
                ", gender='" + gender + '\'' +
                ", profileImages=[" + photos + "]" +
                ", location=" + location +
                ", about='" + about + '\'' +
                ", interests=" + interests +
                ", badges=" + badges +
                ", counts=" + counts +
                ", relations=" + relations +
                '}';
    }

    /**
     * Returns its argument unchanged.
     */
    static String checkObjectId(String value) {
        return value;
    }

    public static class Counters {
        public int lifeTimeDiamonds;
        public int totalFollowers;

        public Counters(int lifeTimeDiamonds, int totalFollowers) {
            this.lifeTimeDiamonds = lifeTimeDiamonds;
            this.totalFollowers = totalFollowers;
        }

        @Override
        public String toString() {
            return "Counters{" +
                    "lifeTimeDiamonds=" + lifeTimeDiamonds +
                    ", totalFollowers=" + totalFollowers +
                    '}';
        }
    }

    public static class Location {
        /**
         * A single shared instance with empty strings; its fields are public and non-final, so any
         * change to it is seen by every holder.
         */
        public static Location NONE = new Location("", "", "");

        public String country;
        public String state;
        public String city;

        public Location(String country, String state, String city) {
            this.country = country;
            this.state = state;
            this.city = city;
        }

        @Override
        public String toString() {
            return "Location{" +
                    "country='" + country + '\'' +
                    ", state='" + state + '\'' +
                    ", city='" + city + '\'' +
                    '}';
        }
    }
}
