/*
 * Stateless AuthResult2 exposed as a single shared INSTANCE, with a private constructor so callers
 * reuse it.
 */
package io.wondrous.sns.broadcast;

import io.wondrous.sns.callbacks.AuthResult2;

public final class NoOpAuthResult implements AuthResult2 {

    public static final NoOpAuthResult INSTANCE = new NoOpAuthResult();

    private NoOpAuthResult() {
    }

    /**
     * An empty result names no event.
     */
    @Override
    public String getEventName() {
        return "";
    }
}
