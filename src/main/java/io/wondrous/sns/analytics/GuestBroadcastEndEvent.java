/*
 * Builds the analytics event for the end of a guest broadcast. App and device details arrive
 * through attachApp and attachDevice when Event2.populate runs. Most identifiers come from
 * copyFieldsTo, which pulls location and payload keys from another event, such as a
 * GuestBroadcastStartEvent that set them.
 */
package io.wondrous.sns.analytics;

import androidx.annotation.NonNull;

public class GuestBroadcastEndEvent extends Event2<GuestBroadcastEndEvent> implements
    AppInfoProvider<GuestBroadcastEndEvent>,
    DeviceInfoProvider<GuestBroadcastEndEvent> {

    public GuestBroadcastEndEvent() {
        super("guest_broadcast_end");
    }

    public GuestBroadcastEndEvent setAppInfo(@NonNull AppInfo appInfo) {
        putAttribute("app", appInfo);
        return this;
    }

    @Override
    public GuestBroadcastEndEvent attachApp(@NonNull AppInfo appInfo) {
        return setAppInfo(appInfo);
    }

    /**
     * Wall-clock milliseconds at the moment of the call; copyFieldsTo never touches this key, so
     * it must be set directly on this event.
     */
    public GuestBroadcastEndEvent setAgoraRequestTimeNow() {
        setPayloadValue("agoraRequestTime", System.currentTimeMillis());
        return this;
    }

    public GuestBroadcastEndEvent setDeviceInfo(@NonNull DeviceInfo device) {
        putAttribute("device", device);
        return this;
    }

    @Override
    public GuestBroadcastEndEvent attachDevice(@NonNull DeviceInfo deviceInfo) {
        return setDeviceInfo(deviceInfo);
    }

    @Override
    public void copyFieldsTo(@NonNull Event2 event) {
        // Each copy is skipped when the source lacks the key or holds null, so missing fields stay
        // absent rather than being cleared.
        copyAttribute(event, "location");
        copyPayloadField(event, "memberId");
        copyPayloadField(event, "broadcastId");
        copyPayloadField(event, "broadcasterUserId");
        copyPayloadField(event, "broadcasterMemberId");
        copyPayloadField(event, "broadcasterSocialNetwork");
        copyPayloadField(event, "source");
        copyPayloadField(event, "viewerId");
        // Among the events shown, only GuestBroadcastStartEvent writes guestBroadcastId, so
        // copying from a broadcast-view event leaves it out.
        copyPayloadField(event, "guestBroadcastId");
        copyPayloadField(event, "sessionId");
    }

}
