/*
 * Builds a bouncer_add analytics event whose setters store the added bouncer's member id, id and
 * network user id in the payload and return this for chaining.
 */
package io.wondrous.sns.analytics;

import androidx.annotation.NonNull;

public class BouncerAddEvent extends Event2<BouncerAddEvent> {
    public BouncerAddEvent() {
        super("bouncer_add");
    }

    public BouncerAddEvent setBouncerMemberId(long bouncerMemberId) {
        setPayloadValue("bouncerMemberId", bouncerMemberId);
        return this;
    }
    public BouncerAddEvent setBouncerId(@NonNull String bouncerId) {
        setPayloadValue("bouncerId", bouncerId);
        return this;
    }
    public BouncerAddEvent setBouncerNetworkUserId(@NonNull String bouncerNetworkUserId) {
        setPayloadValue("bouncerNetworkUserId", bouncerNetworkUserId);
        return this;
    }

    /**
     * Names broadcastId and videoUserId as the payload fields passed to copyPayloadField with the
     * other event.
     */
    @Override
    public void copyFieldsTo(@NonNull Event2 other) {
        copyPayloadField(other, "broadcastId");
        copyPayloadField(other, "videoUserId");
    }
}
