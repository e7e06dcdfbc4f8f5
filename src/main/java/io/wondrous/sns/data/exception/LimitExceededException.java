package io.wondrous.sns.data.exception;

/**
 * Exception thrown when user exceeded a limit to make an action.
 */
public class LimitExceededException extends SnsException {

    /**
     * An unchecked SnsException, so callers are not forced to declare or catch it.
     */
    public LimitExceededException() {
        super();
    }

    public LimitExceededException(String message) {
        super(message);
    }

    public LimitExceededException(String message, Throwable cause) {
        super(message, cause);
    }

    public LimitExceededException(Throwable cause) {
        super(cause);
    }
}
