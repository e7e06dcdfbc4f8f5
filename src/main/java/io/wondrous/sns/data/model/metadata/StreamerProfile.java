/*
 * Holds the profile data of a streamer and exposes it through SnsUserDetails. Every value is
 * passed in through the constructor and kept in public mutable fields; the getters derive results
 * from those fields at call time, for example the full name, the location text, the first profile
 * photo and top-talent flags. The one exception is the SnsUser, which is built once from the
 * userId given at construction. Nested Location, LeaderboardItem and Balance types carry the
 * grouped sub-data, and the package-level identity method supplies StreamerUser's object id.
 */
package io.wondrous.sns.data.model.metadata;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meetme.util.NumberUtils;

import io.reactivex.Single;

import io.wondrous.sns.data.model.Gender;
import io.wondrous.sns.data.model.ProfilePhoto;
import io.wondrous.sns.data.model.SnsCounters;
import io.wondrous.sns.data.model.SnsRelations;
import io.wondrous.sns.data.model.SnsSocialNetwork;
import io.wondrous.sns.data.model.SnsUser;
import io.wondrous.sns.data.model.SnsUserBroadcastDetails;
import io.wondrous.sns.data.model.SnsUserDetails;
import io.wondrous.sns.data.model.levels.UserLevel;

import java.util.List;

public class StreamerProfile implements SnsUserDetails {

    public String userId;

    public String networkUserId;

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

    public SnsCounters counts;

    public SnsRelations relations;

    public SnsUserBroadcastDetails broadcast;

    public List<LeaderboardItem> leaderboardItems;

    public Balance balance;

    public UserLevel userLevel;

    /**
     * Talent keys looked up in the broadcast details' talents collection by isTopStreamer and
     * isTopGifter.
     */
    private static final String TOP_STREAMER = "topStreamer";

    private static final String TOP_GIFTER = "topGifter";

    /**
     * Built once in the constructor from the userId passed in at that point. Reassigning the
     * public userId field afterwards changes getObjectId but not getUser().getObjectId(), so the
     * two can diverge.
     */
    @NonNull
    private SnsUser mUser;

    public StreamerProfile(
            String userId,
            String networkUserId,
            String network,
            String firstName,
            String lastName,
            String displayName,
            String age,
            Gender gender,
            List<ProfilePhoto> profileImages,
            Location location,
            String about,
            List<String> interests,
            List<String> badges,
            SnsCounters counts,
            SnsRelations relations,
            SnsUserBroadcastDetails broadcast,
            List<LeaderboardItem> leaderboardItems,
            Balance balance,
            UserLevel userLevel) {
        this.userId = userId;
        this.networkUserId = networkUserId;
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
        this.broadcast = broadcast;
        this.leaderboardItems = leaderboardItems;
        this.balance = balance;
        this.userLevel = userLevel;
        this.mUser = new StreamerUser(userId);
    }

    /**
     * All data arrives through the constructor, so nothing is left to load.
     */
    @Override
    public boolean isDataAvailable() {
        return true;
    }

    @Override
    public Single<SnsUserDetails> fetchIfNeeded() {
        // Emits this same instance straight away, without any fetch, which fits isDataAvailable
        // returning true.
        return Single.just(this);
    }


    @Override
    public int getAge() {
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
        // Joins the first and last names with a single space. With "Ann" and "Lee" this gives "Ann
        // Lee". With an empty or null last name it gives "Ann", because TextUtils.isEmpty skips
        // the whole last-name branch.
        StringBuilder name = new StringBuilder();
        name.append(firstName);
        if (!TextUtils.isEmpty(lastName)) {
            // Without this check, an empty first name followed by "Lee" would produce " Lee" with
            // a leading space.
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

    /**
     * Builds a display string from city, state and country, separated by ", ". City "Austin",
     * state "TX", country "US" gives "Austin, TX". With a null city it gives "TX, US". A null
     * location, or Location.NONE, gives an empty string rather than null.
     */
    public String getLocation() {
        StringBuilder stringBuilder = new StringBuilder();
        if (location != null) {
            if (location.city != null) {
                stringBuilder.append(location.city);
            }
            if (location.state != null) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(", ");
                }
                stringBuilder.append(location.state);
            }
            // Country is only used as a fallback when there is no city, so a full city-and-state
            // location never shows the country.
            if (location.city == null && location.country != null) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(", ");
                }
                stringBuilder.append(location.country);
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public String getNetworkUserId() {
        return networkUserId;
    }

    @Override
    public String getObjectId() {
        return userId;
    }

    @Override
    public String getProfilePicLarge() {
        // Uses only the first photo in the list. A null or empty list yields null, so callers
        // never index into an empty list.
        return (profileImages == null || profileImages.isEmpty()) ? null : profileImages.get(0).getLarge();
    }

    @Override
    public String getProfilePicSquare() {
        return (profileImages == null || profileImages.isEmpty()) ? null : profileImages.get(0).getSquare();
    }

    @Override
    public SnsRelations getRelations() {
        return this.relations;
    }

    @Override
    public SnsSocialNetwork getSocialNetwork() {
        // The lambda reads the network field each time it is called, so it reflects any later
        // change to that public field. Each call also returns a new instance.
        return (SnsSocialNetwork) () -> network;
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
        return broadcast;
    }

    public boolean isBlocked() {
        // A null relations object counts as neither blocked nor following; the same rule applies
        // to isFollowing.
        return relations != null && relations.getBlocked();
    }

    public boolean isFollowing() {
        return relations != null && relations.getFollowing();
    }

    @Override
    public String toString() {
        // Leaves out networkUserId, displayName, broadcast, leaderboardItems, balance and
        // userLevel. Profile images are joined through each element's toString.
        return "Profile{" +
                "userId='" + userId + '\'' +
                ", network='" + network + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", age='" + age + '\'' +
                ", gender='" + gender + '\'' +
                ", profileImages=" + (profileImages == null ? "null" : "[" + TextUtils.join(", ", profileImages) + "]") +
                ", location=" + location +
                ", about='" + about + '\'' +
                ", interests=" + interests +
                ", badges=" + badges +
                ", counts=" + counts +
                ", relations=" + relations +
                '}';
    }

    /**
     * Returns the given user id unchanged; used as the object id of {@link StreamerUser}.
     */
    static String identity(String userId) {
        return userId;
    }

    @Override
    public boolean isTopStreamer() {
        // False when either the broadcast details or their talents are null, so a profile without
        // broadcast data is never a top streamer. isTopGifter follows the same rule with its own
        // key.
        return broadcast != null
                && broadcast.getTalents() != null
                && broadcast.getTalents().contains(TOP_STREAMER);
    }

    @Override
    public boolean isTopGifter() {
        return broadcast != null
                && broadcast.getTalents() != null
                && broadcast.getTalents().contains(TOP_GIFTER);
    }

    @Deprecated
    public static class Location {

        /**
         * Shared instance whose fields are all null. getLocation on it gives "", and getCity,
         * getState and getCountry give null.
         */
        public static Location NONE = new Location(null, null, null);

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

    /**
     * Pairs a leaderboard user with that user's integer score.
     */
    public static class LeaderboardItem {

        public User user;

        public int score;

        public LeaderboardItem(User user, int score) {
            this.user = user;
            this.score = score;
        }

        public static class User {

            public String userId;

            public String firstName;

            public String lastName;

            public List<ProfilePhoto> profileImages;

            public User(
                    String userId,
                    String firstName,
                    String lastName,
                    List<ProfilePhoto> profileImages) {
                this.userId = userId;
                this.firstName = firstName;
                this.lastName = lastName;
                this.profileImages = profileImages;
            }

            /**
             * Uses the same joining rule as the outer getFullName: "Ann" plus an empty last name
             * gives "Ann", with no trailing space.
             */
            public String getFullName() {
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
        }
    }

    public static class Balance {

        public int totalDiamonds;
        /**
         * No getter exists for this field here; it is shown only by toString.
         */
        private String currency;

        public Balance(int totalDiamonds, String currency) {
            this.totalDiamonds = totalDiamonds;
            this.currency = currency;
        }

        @Override
        public String toString() {
            // The diamond total is printed under the label "balance", not under its field name.
            return "Balance{" +
                    "balance=" + totalDiamonds
                    + ", currency=" + currency +
                    '}';
        }
    }
}
