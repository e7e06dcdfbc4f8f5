/*
 * Builds a bouncer_kick event; its setters record the kicked user's member id, id and network user
 * id under payload keys and return the same instance for chaining.
 */
package io.wondrous.sns.analytics;

import androidx.annotation.NonNull;

public class BouncerKickEvent extends Event2<BouncerKickEvent> {
    public BouncerKickEvent() {
        super("bouncer_kick");
    }

    public BouncerKickEvent setKickMemberId(long kickMemberId) {
        setPayloadValue("kickMemberId", kickMemberId);
        return this;
    }
    public BouncerKickEvent setKickId(@NonNull String kickId) {
        setPayloadValue("kickId", kickId);
        return this;
    }
    public BouncerKickEvent setKickNetworkUserId(@NonNull String kickNetworkUserId) {
        setPayloadValue("kickNetworkUserId", kickNetworkUserId);
        return this;
    }

    /**
     * Hands broadcastId, broadcasterUserId and viewerId to copyPayloadField for the other event, a
     * different set from the bouncer add and remove events.
     */
    @Override
    public void copyFieldsTo(@NonNull Event2 other) {
        copyPayloadField(other, "broadcastId");
        copyPayloadField(other, "broadcasterUserId");
        copyPayloadField(other, "viewerId");
    }
}
