/*
 * Gson request body for a video chat search: a gender string plus three flags, serialized under
 * the exact keys matchLanguage, matchRegion and matchNearBy.
 */
package io.wondrous.sns.api.tmg.videochat.request;

import com.google.gson.annotations.SerializedName;

public class SearchRequest {
    @SerializedName("gender")
    String gender;

    @SerializedName("matchLanguage")
    boolean matchLanguage;

    @SerializedName("matchRegion")
    boolean matchRegion;

    @SerializedName("matchNearBy")
    boolean matchNearBy;

    public SearchRequest(String gender, boolean matchLanguage, boolean matchRegion, boolean matchNearBy) {
        this.gender = gender;
        this.matchLanguage = matchLanguage;
        this.matchRegion = matchRegion;
        this.matchNearBy = matchNearBy;
    }
}
