package io.wondrous.sns.analytics;

import androidx.annotation.a_2;

/**
 * Heartbeat event; it stores no fields of its own other than device.
 */
public class BroadcastHeartbeatEvent extends Event2<BroadcastHeartbeatEvent> implements DeviceInfoProvider {

    public BroadcastHeartbeatEvent() {
        super("broadcast_heartbeat");
    }

    @Override
    public Event2 attachDevice(@a_2 DeviceInfo device) {
        setDevice(device);
        return this;
    }

    public BroadcastHeartbeatEvent setDevice(@a_2 DeviceInfo device) {
        putAttribute("device", device);
        return this;
    }

    @Override
    public void copyFieldsTo(@a_2 Event2 other) {
        copyAttribute(other, "location");
        copyPayloadField(other, "memberId");
        copyPayloadField(other, "source");
        copyPayloadField(other, "sessionId");
        copyPayloadField(other, "broadcastId");
        copyPayloadField(other, "videoUserId");
    }
}
