/*
 * An SnsException that carries the UnsupportedFeatureAction a caller could not perform, returned
 * by getUnsupportedAction.
 */
package io.wondrous.sns.data.exception;

import io.wondrous.sns.data.model.UnsupportedFeatureAction;

/**
 * Exception thrown when certain actions can't be performed by client app.
 */
public class UnsupportedFeatureException extends SnsException {

    private UnsupportedFeatureAction mUnsupportedAction;

    /**
     * With no message argument, the implicit super() runs, so getMessage() returns null; only the
     * two-argument constructor sets a message.
     */
    public UnsupportedFeatureException(UnsupportedFeatureAction action) {
        mUnsupportedAction = action;
    }

    public UnsupportedFeatureAction getUnsupportedAction() {
        return mUnsupportedAction;
    }

    public UnsupportedFeatureException(String message, UnsupportedFeatureAction action) {
        super(message);
        mUnsupportedAction = action;
    }
}
