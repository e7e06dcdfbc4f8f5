/*
 * Builds a bouncer_remove event with the same three payload setters as the add event, each storing
 * its argument under a matching key and returning this.
 */
package io.wondrous.sns.analytics;

import androidx.annotation.NonNull;

public class BouncerRemoveEvent extends Event2<BouncerRemoveEvent> {
    public BouncerRemoveEvent() {
        super("bouncer_remove");
    }

    public BouncerRemoveEvent setBouncerMemberId(long bouncerMemberId) {
        setPayloadValue("bouncerMemberId", bouncerMemberId);
        return this;
    }
    public BouncerRemoveEvent setBouncerId(@NonNull String bouncerId) {
        setPayloadValue("bouncerId", bouncerId);
        return this;
    }
    public BouncerRemoveEvent setBouncerNetworkUserId(@NonNull String bouncerNetworkUserId) {
        setPayloadValue("bouncerNetworkUserId", bouncerNetworkUserId);
        return this;
    }

    /**
     * Passes the same two payload field names as BouncerAddEvent, broadcastId and videoUserId, to
     * copyPayloadField.
     */
    @Override
    public void copyFieldsTo(@NonNull Event2 other) {
        copyPayloadField(other, "broadcastId");
        copyPayloadField(other, "videoUserId");
    }
}
