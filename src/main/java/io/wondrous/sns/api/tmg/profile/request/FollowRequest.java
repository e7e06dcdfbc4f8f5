/*
 * JSON body that turns following on or off and records a source string, both set at construction.
 */
package io.wondrous.sns.api.tmg.profile.request;

import com.google.gson.annotations.SerializedName;

public class FollowRequest {

    @SerializedName("following")
    boolean following;

    @SerializedName("source")
    String source;

    public FollowRequest(boolean following, String source) {
        this.following = following;
        this.source = source;
    }
}
