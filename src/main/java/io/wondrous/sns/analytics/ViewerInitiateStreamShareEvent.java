/*
 * Builds a viewer_initiate_stream_share event describing a viewer sharing a broadcast, with viewer
 * and broadcaster identifiers, session id, and app, device and location attributes. Payload
 * setters cover ids and social network fields, while app, device and location go through
 * putAttribute. The attachApp and attachDevice methods from the provider interfaces route to
 * setApp and setDevice, and every setter returns this for chaining.
 */
package io.wondrous.sns.analytics;

import androidx.annotation.NonNull;

public class ViewerInitiateStreamShareEvent extends Event2<ViewerInitiateStreamShareEvent> implements AppInfoProvider, DeviceInfoProvider, ScreenRecordMarker {
    public ViewerInitiateStreamShareEvent() {
        super("viewer_initiate_stream_share");
    }

    /**
     * Return type is Event2, so further typed setters in a chain need setApp rather than this
     * method.
     */
    @Override
    public Event2 attachApp(@NonNull AppInfo app) {
        setApp(app);
        return this;
    }

    public ViewerInitiateStreamShareEvent setMemberId(long memberId) {
        setPayloadValue("memberId", memberId);
        return this;
    }
    public ViewerInitiateStreamShareEvent setBroadcasterSocialNetwork(String broadcasterSocialNetwork) {
        setPayloadValue("broadcasterSocialNetwork", broadcasterSocialNetwork);
        return this;
    }
    public ViewerInitiateStreamShareEvent setBroadcasterUserId(@NonNull String broadcasterUserId) {
        setPayloadValue("broadcasterUserId", broadcasterUserId);
        return this;
    }
    public ViewerInitiateStreamShareEvent setNetworkUserId(@NonNull String networkUserId) {
        setPayloadValue("networkUserId", networkUserId);
        return this;
    }
    public ViewerInitiateStreamShareEvent setSessionId(@NonNull String sessionId) {
        setPayloadValue("sessionId", sessionId);
        return this;
    }
    public ViewerInitiateStreamShareEvent setViewerId(@NonNull String viewerId) {
        setPayloadValue("viewerId", viewerId);
        return this;
    }

    public ViewerInitiateStreamShareEvent setApp(@NonNull AppInfo app) {
        putAttribute("app", app);
        return this;
    }

    @Override
    public Event2 attachDevice(@NonNull DeviceInfo device) {
        setDevice(device);
        return this;
    }

    public ViewerInitiateStreamShareEvent setDevice(@NonNull DeviceInfo device) {
        putAttribute("device", device);
        return this;
    }
    public ViewerInitiateStreamShareEvent setBroadcasterNetworkUserId(String broadcasterNetworkUserId) {
        setPayloadValue("broadcasterNetworkUserId", broadcasterNetworkUserId);
        return this;
    }
    /**
     * Stored under the location attribute key, the same key the end events name in copyFieldsTo.
     */
    public ViewerInitiateStreamShareEvent setLocation(@NonNull LocationInfo location) {
        putAttribute("location", location);
        return this;
    }
    public ViewerInitiateStreamShareEvent setBroadcastId(@NonNull String broadcastId) {
        setPayloadValue("broadcastId", broadcastId);
        return this;
    }
    public ViewerInitiateStreamShareEvent setBroadcasterMemberId(long broadcasterMemberId) {
        setPayloadValue("broadcasterMemberId", broadcasterMemberId);
        return this;
    }
}
