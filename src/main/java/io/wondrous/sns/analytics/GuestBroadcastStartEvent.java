/*
 * Builds the analytics event sent when a guest broadcast starts. Setters write app, device and
 * location as top-level attributes and identifiers into the payload, each returning this for
 * chaining. Event2.populate supplies app and device details. The class keeps Event2's no-op
 * copyFieldsTo, so the guest end and heartbeat events read from it rather than the other way
 * round.
 */
package io.wondrous.sns.analytics;

import androidx.annotation.NonNull;

public class GuestBroadcastStartEvent extends Event2<GuestBroadcastStartEvent> implements
        AppInfoProvider<GuestBroadcastStartEvent>,
        DeviceInfoProvider<GuestBroadcastStartEvent>, ScreenRecordMarker {

    public GuestBroadcastStartEvent() {
        super("guest_broadcast_start");

    }

    public GuestBroadcastStartEvent setAppInfo(@NonNull AppInfo appInfo) {
        putAttribute("app", appInfo);
        return this;
    }

    @Override
    public GuestBroadcastStartEvent attachApp(@NonNull AppInfo appInfo) {
        return setAppInfo(appInfo);
    }

    public GuestBroadcastStartEvent setMemberId(long memberId) {
        setPayloadValue("memberId", memberId);
        return this;
    }

    /**
     * Not marked NonNull; a null is stored and later skipped by copyPayloadField in the end and
     * heartbeat events.
     */
    public GuestBroadcastStartEvent setBroadcasterSocialNetwork(String broadcasterSocialNetwork) {
        setPayloadValue("broadcasterSocialNetwork", broadcasterSocialNetwork);
        return this;
    }

    public GuestBroadcastStartEvent setBroadcasterUserId(@NonNull String broadcasterUserId) {
        setPayloadValue("broadcasterUserId", broadcasterUserId);
        return this;
    }

    /**
     * The guest end and heartbeat events copy this key, and no other start event shown writes it.
     */
    public GuestBroadcastStartEvent setGuestBroadcastId(@NonNull String guestBroadcastId) {
        setPayloadValue("guestBroadcastId", guestBroadcastId);
        return this;
    }

    /**
     * Only read from here; neither guest end nor heartbeat copies networkUserId.
     */
    public GuestBroadcastStartEvent setNetworkUserId(@NonNull String networkUserId) {
        setPayloadValue("networkUserId", networkUserId);
        return this;
    }

    public GuestBroadcastStartEvent setSessionId(@NonNull String sessionId) {
        setPayloadValue("sessionId", sessionId);
        return this;
    }

    public GuestBroadcastStartEvent setViewerId(@NonNull String viewerId) {
        setPayloadValue("viewerId", viewerId);
        return this;
    }

    public GuestBroadcastStartEvent setDeviceInfo(@NonNull DeviceInfo device) {
        putAttribute("device", device);
        return this;
    }

    @Override
    public GuestBroadcastStartEvent attachDevice(@NonNull DeviceInfo deviceInfo) {
        return setDeviceInfo(deviceInfo);
    }

    /**
     * Writes the same key as the long overload below; whichever is called last wins, and the
     * stored value is then a String or a Long accordingly.
     */
    public GuestBroadcastStartEvent setBroadcasterMemberId(String broadcasterMemberId) {
        setPayloadValue("broadcasterMemberId", broadcasterMemberId);
        return this;
    }

    /**
     * A top-level attribute, copied by the guest end and heartbeat events through copyAttribute.
     */
    public GuestBroadcastStartEvent setLocation(@NonNull LocationInfo location) {
        putAttribute("location", location);
        return this;
    }

    public GuestBroadcastStartEvent setBroadcastId(@NonNull String broadcastId) {
        setPayloadValue("broadcastId", broadcastId);
        return this;
    }

    public GuestBroadcastStartEvent setBroadcasterNetworkUserId(@NonNull String broadcasterNetworkUserId) {
        setPayloadValue("broadcasterNetworkUserId", broadcasterNetworkUserId);
        return this;
    }

    /**
     * Stores a boxed Long; calling the String overload afterwards replaces it with a String.
     */
    public GuestBroadcastStartEvent setBroadcasterMemberId(long broadcasterMemberId) {
        setPayloadValue("broadcasterMemberId", broadcasterMemberId);
        return this;
    }
}
