/*
 * Gson model of a streamer profile reply that bundles three sections: broadcaster profile,
 * leaderboard and battle record. Each section is wrapped in an object whose payload sits under a
 * result key. The nested classes follow the JSON nesting, so a leaderboard entry is reached
 * through leaderboardResult.leaderboard.items, then each item's user. A section missing from the
 * JSON leaves its field null, so each level needs a null check before it is used.
 */
package io.wondrous.sns.api.tmg.metadata.response;

import com.google.gson.annotations.SerializedName;

import io.wondrous.sns.api.tmg.profile.model.TmgProfilePhoto;
import io.wondrous.sns.api.tmg.profile.response.ProfileResponse;

import java.util.List;

public class StreamerProfileResponse {
    public static class BattlesResult {
        public static class Battle {
            @SerializedName("wins")
            public int wins = 0;

            @SerializedName("losses")
            public int losses = 0;

            /**
             * This is a long, unlike wins and losses, so diamond totals can go past the int range.
             */
            @SerializedName("diamonds")
            public long diamonds = 0;
        }

        @SerializedName("result")
        public Battle battle;
    }

    public static class BroadcasterResult {
        @SerializedName("result")
        public ProfileResponse profile;
    }

    public static class LeaderboardResult {
        public static class Leaderboard {
            public static class LeaderboardItem {
                public static class User {
                    /**
                     * The JSON key id is mapped to userId.
                     */
                    @SerializedName("id")
                    public String userId;

                    @SerializedName("firstName")
                    public String firstName;

                    @SerializedName("lastName")
                    public String lastName;

                    @SerializedName("images")
                    public List<TmgProfilePhoto> profileImages;
                }

                @SerializedName("score")
                public int score;

                @SerializedName("user")
                public User user;
            }

            @SerializedName("items")
            public List<LeaderboardItem> items;
        }

        /**
         * There is a second wrapper: the result key holds a Leaderboard, and the Leaderboard holds
         * the items list.
         */
        @SerializedName("result")
        public Leaderboard leaderboard;
    }

    @SerializedName("broadcaster")
    public BroadcasterResult broadcasterResult;

    @SerializedName("leaderboards")
    public LeaderboardResult leaderboardResult;

    @SerializedName("battles")
    public BattlesResult battleResult;
}
