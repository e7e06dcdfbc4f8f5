/*
 * Gives a typed, read-only view of an SNSVideo Parse object: a broadcast with its counters,
 * description, end reason and active flag, plus links to the broadcaster's user details and social
 * network.
 */
package io.wondrous.sns.api.parse.model;

import com.parse.ParseClassName;

@SuppressWarnings("unused")
@ParseClassName("SNSVideo")
public class ParseSnsVideo extends BaseSnsObject {

    public String getEndedReason() {
        return getString("endedReason");
    }

    public int getTotalDiamonds() {
        return getSafeInt("totalDiamonds");
    }

    public int getTotalFollowers() {
        return getSafeInt("totalFollowers");
    }

    public ParseSnsSocialNetwork getSocialNetwork() {
        // The linked object is cast to the subclass, which works only when ParseSnsSocialNetwork
        // was registered through SnsParseObjects.register before the object was loaded;
        // getUserDetails depends on registration in the same way.
        return (ParseSnsSocialNetwork) getSafeParseObject("socialNetwork");
    }

    public String getStreamDescription() {
        return getString("streamDescription");
    }

    public int getTotalLikes() {
        return getSafeInt("totalLikes");
    }

    public int getBroadcasterLifetimeFollowers() {
        return getSafeInt("lifetimeFollowers");
    }

    public int getTotalViewers() {
        return getSafeInt("totalViewers");
    }

    public ParseSnsUserDetails getUserDetails() {
        return (ParseSnsUserDetails) getSafeParseObject("userDetails");
    }

    public boolean isActive() {
        return getSafeBoolean("isActive");
    }

    /**
     * Reads the "broadcasterLifetimeDiamonds" key, while the lifetime follower count above uses
     * the shorter "lifetimeFollowers" key.
     */
    public int getBroadcasterLiftimeDiamonds() {
        return getSafeInt("broadcasterLifetimeDiamonds");
    }
}
