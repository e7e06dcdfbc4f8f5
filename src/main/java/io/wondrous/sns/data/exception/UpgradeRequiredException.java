package io.wondrous.sns.data.exception;

/**
 * Exception thrown when an action is performed that requires a higher app version than what user
 * has.
 */
public class UpgradeRequiredException extends SnsException {

    /**
     * Unchecked SnsException with the standard message and cause constructors, so callers catching
     * SnsException also receive it.
     */
    public UpgradeRequiredException() {
        super();
    }

    public UpgradeRequiredException(String message) {
        super(message);
    }

    public UpgradeRequiredException(String message, Throwable cause) {
        super(message, cause);
    }

    public UpgradeRequiredException(Throwable cause) {
        super(cause);
    }
}
