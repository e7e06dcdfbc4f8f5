/*
 * Builds a broadcast_start event with setters for ids, source, description flag, airbrush flag,
 * error text, app, device and location. App, device and location are stored as attributes and the
 * rest as payload values, and two mark methods record request timestamps. It implements the app
 * and device provider interfaces through attachApp and attachDevice, which both call the matching
 * set method, and also carries the ScreenRecordMarker interface.
 */
package io.wondrous.sns.analytics;

import androidx.annotation.NonNull;

public class BroadcastStartEvent extends Event2<BroadcastStartEvent> implements AppInfoProvider, DeviceInfoProvider, ScreenRecordMarker {
    public BroadcastStartEvent() {
        super("broadcast_start");
    }

    /**
     * Returns Event2 rather than BroadcastStartEvent, so chaining further typed setters after it
     * means calling setApp instead.
     */
    @Override
    public Event2 attachApp(@NonNull AppInfo app) {
        setApp(app);
        return this;
    }

    public BroadcastStartEvent setError(@NonNull String error) {
        setPayloadValue("error", error);
        return this;
    }

    /**
     * Each call writes System.currentTimeMillis under agoraRequestTime; the meetMe variant does
     * the same under its own key, so the two stamps can be compared.
     */
    public BroadcastStartEvent markAgoraRequestTime() {
        setPayloadValue("agoraRequestTime", System.currentTimeMillis());
        return this;
    }

    public BroadcastStartEvent markMeetMeRequestTime() {
        setPayloadValue("meetMeRequestTime", System.currentTimeMillis());
        return this;
    }

    public BroadcastStartEvent setSource(@NonNull String source) {
        setPayloadValue("source", source);
        return this;
    }

    public BroadcastStartEvent setVideoUserId(@NonNull String videoUserId) {
        setPayloadValue("videoUserId", videoUserId);
        return this;
    }

    @Override
    public Event2 attachDevice(@NonNull DeviceInfo device) {
        setDevice(device);
        return this;
    }

    public BroadcastStartEvent setHasDescription(boolean hasDescription) {
        setPayloadValue("hasDescription", hasDescription);
        return this;
    }
    public BroadcastStartEvent setNetworkUserId(String networkUserId) {
        setPayloadValue("networkUserId", networkUserId);
        return this;
    }
    public BroadcastStartEvent setSessionId(@NonNull String sessionId) {
        setPayloadValue("sessionId", sessionId);
        return this;
    }
    public BroadcastStartEvent setApp(@NonNull AppInfo app) {
        putAttribute("app", app);
        return this;
    }
    public BroadcastStartEvent setDevice(@NonNull DeviceInfo device) {
        putAttribute("device", device);
        return this;
    }
    public BroadcastStartEvent setLocation(@NonNull LocationInfo location) {
        putAttribute("location", location);
        return this;
    }
    public BroadcastStartEvent setMemberId(long memberId) {
        setPayloadValue("memberId", memberId);
        return this;
    }
    public BroadcastStartEvent setBroadcastId(@NonNull String broadcastId) {
        setPayloadValue("broadcastId", broadcastId);
        return this;
    }

    /**
     * Payload key is snake_case airbrush_enabled, unlike the camelCase keys of the other setters.
     */
    public BroadcastStartEvent setAirbrushEnabled(boolean airbrushEnabled) {
        setPayloadValue("airbrush_enabled", airbrushEnabled);
        return this;
    }
}
