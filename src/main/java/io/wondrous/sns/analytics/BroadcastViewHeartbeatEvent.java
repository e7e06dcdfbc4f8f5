/*
 * Builds the periodic heartbeat analytics event for a broadcast viewer. Event2.populate adds
 * device details through attachDevice. copyFieldsTo pulls location and payload identifiers from an
 * earlier event, so the heartbeat repeats them without each setter being called again.
 */
package io.wondrous.sns.analytics;

import androidx.annotation.NonNull;

public class BroadcastViewHeartbeatEvent extends Event2<BroadcastViewHeartbeatEvent> implements
    DeviceInfoProvider<BroadcastViewHeartbeatEvent> {

    public BroadcastViewHeartbeatEvent() {
        super("broadcast_view_heartbeat");
        // Every heartbeat starts with this display state, and copyFieldsTo never copies or
        // replaces it.
        setPayloadValue("broadcastDisplayState", "maximized");
    }

    public BroadcastViewHeartbeatEvent setDeviceInfo(@NonNull DeviceInfo device) {
        putAttribute("device", device);
        return this;
    }

    @Override
    public BroadcastViewHeartbeatEvent attachDevice(@NonNull DeviceInfo deviceInfo) {
        return setDeviceInfo(deviceInfo);
    }

    @Override
    public void copyFieldsTo(@NonNull Event2 event) {
        // Each copy is skipped when the source lacks the key or holds null there, so this event
        // keeps whatever it already had for that key.
        copyAttribute(event, "location");
        copyPayloadField(event, "memberId");
        copyPayloadField(event, "broadcastId");
        copyPayloadField(event, "broadcasterUserId");
        copyPayloadField(event, "broadcasterMemberId");
        copyPayloadField(event, "broadcasterSocialNetwork");
        copyPayloadField(event, "viewerId");
        copyPayloadField(event, "source");
        copyPayloadField(event, "sessionId");
    }
}
