/*
 * Builds a broadcast_heartbeat event whose only setter is for the device attribute, with the rest
 * of its fields named in copyFieldsTo.
 */
package io.wondrous.sns.analytics;

import androidx.annotation.NonNull;

public class BroadcastHeartbeatEvent extends Event2<BroadcastHeartbeatEvent> implements DeviceInfoProvider {

    public BroadcastHeartbeatEvent() {
        super("broadcast_heartbeat");
    }

    @Override
    public Event2 attachDevice(@NonNull DeviceInfo device) {
        setDevice(device);
        return this;
    }

    public BroadcastHeartbeatEvent setDevice(@NonNull DeviceInfo device) {
        putAttribute("device", device);
        return this;
    }

    /**
     * Same set as BroadcastEndEvent: location plus memberId, source, sessionId, broadcastId and
     * videoUserId.
     */
    @Override
    public void copyFieldsTo(@NonNull Event2 other) {
        copyAttribute(other, "location");
        copyPayloadField(other, "memberId");
        copyPayloadField(other, "source");
        copyPayloadField(other, "sessionId");
        copyPayloadField(other, "broadcastId");
        copyPayloadField(other, "videoUserId");
    }
}
