package io.wondrous.sns.callbacks;

/**
 * A result or logged event passed to AuthCallback2.
 */
public interface AuthResult2 {

    /** The name the event is logged under; a plain result is named after its class. */
    default String getEventName() {
        return getClass().getSimpleName();
    }

    default String getSymbol() {
        return getEventName();
    }
}
