/*
 * Builds a broadcast_chat event holding a chat message together with the sender and broadcaster
 * identifiers. Setters write payload values, while the device goes in as an attribute, and each
 * setter returns this so calls chain. Through DeviceInfoProvider the device can also be attached
 * with attachDevice, which routes to the same setter.
 */
package io.wondrous.sns.analytics;

import androidx.annotation.NonNull;

public class BroadcastChatEvent extends Event2 implements DeviceInfoProvider {

    public BroadcastChatEvent() {
        super("broadcast_chat");
    }

    /**
     * Returns the raw Event2 type, so chaining further typed setters means calling setDevice
     * directly instead.
     */
    @Override
    public Event2 attachDevice(@NonNull DeviceInfo device) {
        setDevice(device);
        return this;
    }

    public BroadcastChatEvent setBroadcasterNetworkUserId(String broadcasterNetworkUserId) {
        setPayloadValue("broadcasterNetworkUserId", broadcasterNetworkUserId);
        return this;
    }
    public BroadcastChatEvent setBroadcasterSocialNetwork(String broadcasterSocialNetwork) {
        setPayloadValue("broadcasterSocialNetwork", broadcasterSocialNetwork);
        return this;
    }
    public BroadcastChatEvent setBroadcasterUserId(@NonNull String broadcasterUserId) {
        setPayloadValue("broadcasterUserId", broadcasterUserId);
        return this;
    }
    public BroadcastChatEvent setMessage(@NonNull String message) {
        setPayloadValue("message", message);
        return this;
    }
    public BroadcastChatEvent setNetworkUserId(String networkUserId) {
        setPayloadValue("networkUserId", networkUserId);
        return this;
    }
    public BroadcastChatEvent setViewerId(@NonNull String viewerId) {
        setPayloadValue("viewerId", viewerId);
        return this;
    }

    /**
     * Stored with putAttribute under device, not as a payload value like the other setters.
     */
    public BroadcastChatEvent setDevice(@NonNull DeviceInfo device) {
        putAttribute("device", device);
        return this;
    }
    public BroadcastChatEvent setMemberId(long memberId) {
        setPayloadValue("memberId", memberId);
        return this;
    }
    public BroadcastChatEvent setBroadcastId(@NonNull String broadcastId) {
        setPayloadValue("broadcastId", broadcastId);
        return this;
    }
    public BroadcastChatEvent setBroadcasterMemberId(long broadcasterMemberId) {
        setPayloadValue("broadcasterMemberId", broadcasterMemberId);
        return this;
    }

    /**
     * Forwards the location attribute plus the source and sessionId payload fields to the other
     * event, none of which this class sets itself.
     */
    @Override
    public void copyFieldsTo(@NonNull Event2 other) {
        copyAttribute(other, "location");
        copyPayloadField(other, "source");
        copyPayloadField(other, "sessionId");
    }
}
