/*
 * Stateless AuthResult2 shared through INSTANCE; the private constructor blocks other instances.
 */
package io.wondrous.sns.broadcast;

import io.wondrous.sns.callbacks.AuthResult2;

public final class EmptyAuthResult implements AuthResult2 {

    public static final EmptyAuthResult INSTANCE = new EmptyAuthResult();

    private EmptyAuthResult() {
    }

    /**
     * An empty result names no event.
     */
    @Override
    public String getEventName() {
        return "";
    }
}
