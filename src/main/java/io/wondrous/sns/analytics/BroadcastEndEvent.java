/*
 * Builds a broadcast_end event carrying app and device attributes, an airbrush flag and timestamps
 * marked by the caller. Both attach methods from the provider interfaces delegate to the matching
 * set method.
 */
package io.wondrous.sns.analytics;

import androidx.annotation.NonNull;

public class BroadcastEndEvent extends Event2<BroadcastEndEvent> implements AppInfoProvider, DeviceInfoProvider {
    public BroadcastEndEvent() {
        super("broadcast_end");
    }

    @Override
    public Event2 attachApp(@NonNull AppInfo app) {
        setApp(app);
        return this;
    }

    /**
     * Stamps System.currentTimeMillis, milliseconds since the epoch, at the moment of the call, so
     * call it when the request in question is made rather than when the event is sent.
     */
    public BroadcastEndEvent markAgoraRequestTime() {
        setPayloadValue("agoraRequestTime", System.currentTimeMillis());
        return this;
    }
    
    public BroadcastEndEvent markMeetMeRequestTime() {
        setPayloadValue("meetMeRequestTime", System.currentTimeMillis());
        return this;
    }

    @Override
    public Event2 attachDevice(@NonNull DeviceInfo device) {
        setDevice(device);
        return this;
    }

    public BroadcastEndEvent setApp(@NonNull AppInfo app) {
        putAttribute("app", app);
        return this;
    }
    public BroadcastEndEvent setDevice(@NonNull DeviceInfo device) {
        putAttribute("device", device);
        return this;
    }

    public BroadcastEndEvent setAirbrushEnabled(boolean airbrushEnabled) {
        setPayloadValue("airbrush_enabled", airbrushEnabled);
        return this;
    }

    /**
     * Six items in all: the location attribute and the source, sessionId, memberId, broadcastId
     * and videoUserId payload fields.
     */
    @Override
    public void copyFieldsTo(@NonNull Event2 other) {
        copyAttribute(other, "location");
        copyPayloadField(other, "source");
        copyPayloadField(other, "sessionId");
        copyPayloadField(other, "memberId");
        copyPayloadField(other, "broadcastId");
        copyPayloadField(other, "videoUserId");
    }
}
