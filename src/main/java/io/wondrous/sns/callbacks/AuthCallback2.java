/*
 * Receives authentication outcomes through two abstract methods: onAuthResult, which also takes a
 * Bundle of extras, and onError. Every default method passes its arguments straight to one of
 * these two, so an implementation that overrides only them handles every log and track call.
 */
package io.wondrous.sns.callbacks;

import android.os.Bundle;

/**
 * Authentication callback that provides a Bundle with additional information.
 */
public interface AuthCallback2 {

    void onAuthResult(AuthResult2 authResult, Bundle extras);

    void onError(Throwable error);

    // The library logs and tracks through these; they reach the two callbacks above.
    default void log(AuthResult2 event, Bundle extras) {
        onAuthResult(event, extras);
    }

    default void logEvent(AuthResult2 event, Bundle extras) {
        onAuthResult(event, extras);
    }

    default void trackEvent(AuthResult2 event, Bundle extras) {
        onAuthResult(event, extras);
    }

    default void log(Throwable error) {
        onError(error);
    }

    default void trackException(Throwable error) {
        onError(error);
    }

    /**
     * With no extras, the result goes on with Bundle.EMPTY rather than null, so on this path
     * onAuthResult receives a non-null Bundle.
     */
    default void track(AuthResult2 event) {
        onAuthResult(event, Bundle.EMPTY);
    }

    default void track(AuthResult2 event, Bundle extras) {
        onAuthResult(event, extras);
    }

    default void logEvent(AuthResult2 event) {
        onAuthResult(event, Bundle.EMPTY);
    }

    default void logException(Throwable error) {
        onError(error);
    }

    default void trackError(Throwable error) {
        onError(error);
    }
}
