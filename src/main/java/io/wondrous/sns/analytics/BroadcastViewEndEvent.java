/*
 * Builds a broadcast_view_end event with app and device attributes, an agoraRequestTime timestamp
 * and the fields named for copying in copyFieldsTo.
 */
package io.wondrous.sns.analytics;

import androidx.annotation.NonNull;

public class BroadcastViewEndEvent extends Event2<BroadcastViewEndEvent> implements AppInfoProvider, DeviceInfoProvider {
    public BroadcastViewEndEvent() {
        super("broadcast_view_end");
        // Every instance starts with broadcastDisplayState set to maximized before any caller
        // setter runs.
        setPayloadValue("broadcastDisplayState", "maximized");
    }

    @Override
    public Event2 attachApp(@NonNull AppInfo app) {
        setApp(app);
        return this;
    }

    public BroadcastViewEndEvent markAgoraRequestTime() {
        setPayloadValue("agoraRequestTime", System.currentTimeMillis());
        return this;
    }

    @Override
    public Event2 attachDevice(@NonNull DeviceInfo device) {
        setDevice(device);
        return this;
    }

    public BroadcastViewEndEvent setApp(@NonNull AppInfo app) {
        putAttribute("app", app);
        return this;
    }
    public BroadcastViewEndEvent setDevice(@NonNull DeviceInfo device) {
        putAttribute("device", device);
        return this;
    }

    /**
     * Passes the location attribute and eight payload fields, covering member, broadcast,
     * broadcaster, viewer, source and session details, the widest set among these events.
     */
    @Override
    public void copyFieldsTo(@NonNull Event2 other) {
        copyAttribute(other, "location");
        copyPayloadField(other, "memberId");
        copyPayloadField(other, "broadcastId");
        copyPayloadField(other, "broadcasterUserId");
        copyPayloadField(other, "broadcasterMemberId");
        copyPayloadField(other, "broadcasterSocialNetwork");
        copyPayloadField(other, "source");
        copyPayloadField(other, "viewerId");
        copyPayloadField(other, "sessionId");
    }
}
