package io.wondrous.sns.analytics;

import androidx.annotation.a_2;

/**
 * Event sent when a bouncer is removed; same payload keys as BouncerAddEvent.
 */
public class BouncerRemoveEvent extends Event2<BouncerRemoveEvent> {
    public BouncerRemoveEvent() {
        super("bouncer_remove");
    }

    public BouncerRemoveEvent setBouncerMemberId(long bouncerMemberId) {
        setPayloadValue("bouncerMemberId", bouncerMemberId);
        return this;
    }
    public BouncerRemoveEvent setBouncerId(@a_2 String bouncerId) {
        setPayloadValue("bouncerId", bouncerId);
        return this;
    }
    public BouncerRemoveEvent setBouncerNetworkUserId(@a_2 String bouncerNetworkUserId) {
        setPayloadValue("bouncerNetworkUserId", bouncerNetworkUserId);
        return this;
    }

    @Override
    public void copyFieldsTo(@a_2 Event2 other) {
        copyPayloadField(other, "broadcastId");
        copyPayloadField(other, "videoUserId");
    }
}
