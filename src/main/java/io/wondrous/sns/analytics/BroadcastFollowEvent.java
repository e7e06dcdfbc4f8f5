/*
 * Builds a broadcast_follow event describing one user following another during a broadcast.
 * Follower and followee each get member id, network user id and social network setters, stored
 * under payload keys ending in Follower or Followee, with followeeUserId as the single plain id.
 * The device goes in as an attribute and can also be attached through attachDevice.
 */
package io.wondrous.sns.analytics;

import androidx.annotation.NonNull;

public class BroadcastFollowEvent extends Event2<BroadcastFollowEvent> implements DeviceInfoProvider {


    public BroadcastFollowEvent() {
        super("broadcast_follow");
    }

    /**
     * Delegates to setDevice but returns Event2, so typed setters can no longer be chained after
     * it.
     */
    @Override
    public Event2 attachDevice(@NonNull DeviceInfo device) {
        setDevice(device);
        return this;
    }

    public BroadcastFollowEvent setMemberIdFollower(long memberIdFollower) {
        setPayloadValue("memberIdFollower", memberIdFollower);
        return this;
    }
    public BroadcastFollowEvent setNetworkUserIdFollowee(String networkUserIdFollowee) {
        setPayloadValue("networkUserIdFollowee", networkUserIdFollowee);
        return this;
    }
    public BroadcastFollowEvent setSocialNetworkFollowee(String socialNetworkFollowee) {
        setPayloadValue("socialNetworkFollowee", socialNetworkFollowee);
        return this;
    }
    public BroadcastFollowEvent setFolloweeUserId(@NonNull String followeeUserId) {
        setPayloadValue("followeeUserId", followeeUserId);
        return this;
    }
    public BroadcastFollowEvent setNetworkUserIdFollower(String networkUserIdFollower) {
        setPayloadValue("networkUserIdFollower", networkUserIdFollower);
        return this;
    }
    public BroadcastFollowEvent setSocialNetworkFollower(String socialNetworkFollower) {
        setPayloadValue("socialNetworkFollower", socialNetworkFollower);
        return this;
    }

    public BroadcastFollowEvent setDevice(@NonNull DeviceInfo device) {
        putAttribute("device", device);
        return this;
    }
    public BroadcastFollowEvent setSource(String source) {
        setPayloadValue("source", source);
        return this;
    }
    public BroadcastFollowEvent setMemberIdFollowee(long memberIdFollowee) {
        setPayloadValue("memberIdFollowee", memberIdFollowee);
        return this;
    }
    public BroadcastFollowEvent setBroadcastId(String broadcastId) {
        setPayloadValue("broadcastId", broadcastId);
        return this;
    }

    /**
     * Passes location as an attribute and broadcastId and sessionId as payload fields, and uses
     * copyPayloadFieldAs to pair the viewerId and followerUserId keys, so that one field crosses
     * under a different name.
     */
    @Override
    public void copyFieldsTo(@NonNull Event2 other) {
        copyAttribute(other, "location");
        copyPayloadField(other, "broadcastId");
        copyPayloadFieldAs(other, "viewerId", "followerUserId");
        copyPayloadField(other, "sessionId");
    }
}
