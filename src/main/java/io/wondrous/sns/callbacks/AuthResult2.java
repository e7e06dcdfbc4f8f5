package io.wondrous.sns.callbacks;

/**
 * Marker type with no members; any result object can be passed to AuthCallback2.
 */
public interface AuthResult2 {

    String getEventName();

    default String getSymbol() {
        return getEventName();
    }
}
