/*
 * Gson model of a user profile as returned by the profile API, with each public field filled from
 * the JSON key named in its annotation. The constructor sets every field except level, which stays
 * null unless Gson fills it during parsing or a caller assigns it.
 */
package io.wondrous.sns.api.tmg.profile.response;

import com.google.gson.annotations.SerializedName;

import io.wondrous.sns.api.tmg.economy.response.BalanceResponse;
import io.wondrous.sns.api.tmg.levels.model.TmgUserLevelProfileResponse;
import io.wondrous.sns.api.tmg.profile.model.TmgCounters;
import io.wondrous.sns.api.tmg.profile.model.TmgLocation;
import io.wondrous.sns.api.tmg.profile.model.TmgProfilePhoto;
import io.wondrous.sns.api.tmg.profile.model.TmgRelations;
import io.wondrous.sns.api.tmg.profile.model.TmgUserBroadcastDetails;

import java.util.List;

public class ProfileResponse {
    /**
     * The JSON key is "id", but the field is exposed as userId.
     */
    @SerializedName("id") public String userId;
    @SerializedName("network") public String network;
    @SerializedName("firstName") public String firstName;
    @SerializedName("lastName") public String lastName;
    @SerializedName("displayName") public String displayName;
    /**
     * Age is kept as a string, exactly as it appears in the JSON; it is not parsed into a number
     * here.
     */
    @SerializedName("age") public String age;
    @SerializedName("gender") public String gender;
    @SerializedName("images") public List<TmgProfilePhoto> profileImages;
    @SerializedName("location") public TmgLocation location;
    @SerializedName("about") public String about;
    @SerializedName("interests") public List<String> interests;
    @SerializedName("badges") public List<String> badges;
    @SerializedName("counters") public TmgCounters counters;
    @SerializedName("relations") public TmgRelations relations;
    @SerializedName("broadcast") public TmgUserBroadcastDetails broadcastDetails;
    @SerializedName("balance") public BalanceResponse balance;
    /**
     * The constructor has no parameter for this field, so objects built by hand have a null level.
     */
    @SerializedName("level") public TmgUserLevelProfileResponse level;

    /**
     * Stores each argument in the field of the same name, as given. Lists and nested models are
     * stored without copying, so a caller that changes a list afterwards also changes this object.
     */
    public ProfileResponse(String userId,
                       String network,
                       String firstName,
                       String lastName,
                       String displayName,
                       String age,
                       String gender,
                       List<TmgProfilePhoto> profileImages,
                       TmgLocation location,
                       String about, List<String> interests, List<String> badges,
                       TmgCounters counters,
                       TmgRelations relations,
                       TmgUserBroadcastDetails broadcastDetails,
                       BalanceResponse balance) {
        this.userId = userId;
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
        this.counters = counters;
        this.relations = relations;
        this.broadcastDetails = broadcastDetails;
        this.balance = balance;
    }
}
