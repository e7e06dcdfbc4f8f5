/*
 * Builds the periodic heartbeat event for a guest broadcast. Event2.populate supplies only device
 * details, through attachDevice. Location and identifiers are pulled from an earlier event by
 * copyFieldsTo, and a key is skipped if the source is missing it.
 */
package io.wondrous.sns.analytics;

import androidx.annotation.NonNull;

public class GuestBroadcastHeartbeatEvent extends Event2<GuestBroadcastHeartbeatEvent> implements
    DeviceInfoProvider<GuestBroadcastHeartbeatEvent> {

    public GuestBroadcastHeartbeatEvent() {
        // Unlike BroadcastViewHeartbeatEvent, no broadcastDisplayState is placed in the payload.
        super("guest_broadcast_heartbeat");
    }

    public GuestBroadcastHeartbeatEvent setDeviceInfo(@NonNull DeviceInfo device) {
        putAttribute("device", device);
        return this;
    }

    @Override
    public GuestBroadcastHeartbeatEvent attachDevice(@NonNull DeviceInfo deviceInfo) {
        return setDeviceInfo(deviceInfo);
    }

    @Override
    public void copyFieldsTo(@NonNull Event2 event) {
        copyAttribute(event, "location");
        copyPayloadField(event, "memberId");
        copyPayloadField(event, "broadcastId");
        copyPayloadField(event, "broadcasterUserId");
        copyPayloadField(event, "broadcasterMemberId");
        copyPayloadField(event, "broadcasterSocialNetwork");
        copyPayloadField(event, "viewerId");
        copyPayloadField(event, "source");
        copyPayloadField(event, "guestBroadcastId");
        copyPayloadField(event, "sessionId");
    }
}
