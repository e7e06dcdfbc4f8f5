package io.wondrous.sns.analytics;

import androidx.annotation.a_2;

/**
 * Event sent when a bouncer is added to a broadcast.
 */
public class BouncerAddEvent extends Event2<BouncerAddEvent> {
    public BouncerAddEvent() {
        super("bouncer_add");
    }

    public BouncerAddEvent setBouncerMemberId(long bouncerMemberId) {
        setPayloadValue("bouncerMemberId", bouncerMemberId);
        return this;
    }
    public BouncerAddEvent setBouncerId(@a_2 String bouncerId) {
        setPayloadValue("bouncerId", bouncerId);
        return this;
    }
    public BouncerAddEvent setBouncerNetworkUserId(@a_2 String bouncerNetworkUserId) {
        setPayloadValue("bouncerNetworkUserId", bouncerNetworkUserId);
        return this;
    }

    @Override
    public void copyFieldsTo(@a_2 Event2 other) {
        copyPayloadField(other, "broadcastId");
        copyPayloadField(other, "videoUserId");
    }
}
