package io.wondrous.sns.data.exception;

/**
 * Base exception class for all SNS related issues that may occur.
 */
public class SnsException extends RuntimeException {

    /**
     * Extends RuntimeException, so all subclasses can be thrown from Rx lambdas without
     * checked-exception wrapping.
     */
    public SnsException() {
        super();
    }

    public SnsException(String message) {
        super(message);
    }

    public SnsException(String message, Throwable cause) {
        super(message, cause);
    }

    public SnsException(Throwable cause) {
        super(cause);
    }

}
