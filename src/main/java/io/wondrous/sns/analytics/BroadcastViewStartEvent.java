/*
 * Builds the analytics event sent when a viewer starts watching a broadcast. Setters write either
 * top-level attributes (app, device, location) or entries in the nested payload, and each returns
 * this so calls can be chained. Event2.populate calls attachApp and attachDevice, which forward to
 * the matching setters. The copyFieldsTo methods of the heartbeat and end events read location and
 * payload keys by these same names, such as memberId and broadcastId, so renaming a key here stops
 * it from being carried over.
 */
package io.wondrous.sns.analytics;

import androidx.annotation.NonNull;

public class BroadcastViewStartEvent extends Event2<BroadcastViewStartEvent> implements
    AppInfoProvider<BroadcastViewStartEvent>, DeviceInfoProvider<BroadcastViewStartEvent>, ScreenRecordMarker {

    public BroadcastViewStartEvent() {
        super("broadcast_view_start");
        // Set before any setter runs, so later payload writes add to this map rather than
        // replacing it.
        setPayloadValue("broadcastDisplayState", "maximized");
    }

    public BroadcastViewStartEvent setAppInfo(@NonNull AppInfo appInfo) {
        putAttribute("app", appInfo);
        return this;
    }

    @Override
    public BroadcastViewStartEvent attachApp(@NonNull AppInfo appInfo) {
        return setAppInfo(appInfo);
    }

    public BroadcastViewStartEvent setMemberId(long memberId) {
        // The long is boxed to a Long in the payload map, and that Long is what copyPayloadField
        // later copies.
        setPayloadValue("memberId", memberId);
        return this;
    }

    /**
     * Not marked NonNull, so a null is stored as given; copyPayloadField in other events skips
     * null values, so a null here is never carried over.
     */
    public BroadcastViewStartEvent setBroadcasterSocialNetwork(String broadcasterSocialNetwork) {
        setPayloadValue("broadcasterSocialNetwork", broadcasterSocialNetwork);
        return this;
    }

    /**
     * Stamps wall-clock milliseconds at the moment of the call; a second call overwrites the first
     * because the payload is keyed by name.
     */
    public BroadcastViewStartEvent setMeetMeRequestTimeNow() {
        setPayloadValue("meetMeRequestTime", System.currentTimeMillis());
        return this;
    }

    public BroadcastViewStartEvent setError(@NonNull String error) {
        setPayloadValue("error", error);
        return this;
    }

    public BroadcastViewStartEvent setNetworkUserId(@NonNull String networkUserId) {
        setPayloadValue("networkUserId", networkUserId);
        return this;
    }

    public BroadcastViewStartEvent setSessionId(@NonNull String sessionId) {
        setPayloadValue("sessionId", sessionId);
        return this;
    }

    /**
     * A null source is stored as is and then ignored when a heartbeat or end event copies fields
     * from this one.
     */
    public BroadcastViewStartEvent setSource(String source) {
        setPayloadValue("source", source);
        return this;
    }

    public BroadcastViewStartEvent setViewerId(@NonNull String viewerId) {
        setPayloadValue("viewerId", viewerId);
        return this;
    }

    public BroadcastViewStartEvent setDeviceInfo(@NonNull DeviceInfo device) {
        putAttribute("device", device);
        return this;
    }

    @Override
    public BroadcastViewStartEvent attachDevice(@NonNull DeviceInfo deviceInfo) {
        return setDeviceInfo(deviceInfo);
    }

    public BroadcastViewStartEvent setBroadcasterNetworkUserId(@NonNull String broadcasterNetworkUserId) {
        setPayloadValue("broadcasterNetworkUserId", broadcasterNetworkUserId);
        return this;
    }

    /**
     * Same timing rule as setMeetMeRequestTimeNow but under its own key, so both stamps can
     * coexist and be compared.
     */
    public BroadcastViewStartEvent setAgoraRequestTimeNow() {
        setPayloadValue("agoraRequestTime", System.currentTimeMillis());
        return this;
    }

    public BroadcastViewStartEvent setBroadcasterUserId(@NonNull String broadcasterUserId) {
        setPayloadValue("broadcasterUserId", broadcasterUserId);
        return this;
    }

    /**
     * Stored as a top-level attribute, not in the payload, which is why the heartbeat and end
     * events copy it with copyAttribute.
     */
    public BroadcastViewStartEvent setLocation(@NonNull LocationInfo location) {
        putAttribute("location", location);
        return this;
    }

    public BroadcastViewStartEvent setBroadcastId(@NonNull String broadcastId) {
        setPayloadValue("broadcastId", broadcastId);
        return this;
    }

    /**
     * Boxed to Long; the guest start event has a String overload for this key, so the stored type
     * depends on which event set it.
     */
    public BroadcastViewStartEvent setBroadcasterMemberId(long broadcasterMemberId) {
        setPayloadValue("broadcasterMemberId", broadcasterMemberId);
        return this;
    }
}
