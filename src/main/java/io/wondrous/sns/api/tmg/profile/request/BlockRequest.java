/*
 * JSON body holding a single blocked flag, set once through the constructor.
 */
package io.wondrous.sns.api.tmg.profile.request;

import com.google.gson.annotations.SerializedName;

public class BlockRequest {
    @SerializedName("blocked")
    boolean blocked;

    public BlockRequest(boolean blocked) {
        this.blocked = blocked;
    }
}
