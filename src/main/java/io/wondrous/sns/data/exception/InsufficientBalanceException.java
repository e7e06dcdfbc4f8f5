package io.wondrous.sns.data.exception;

/**
 * Exception thrown when the user does not have enough balance to make an action
 */
public class InsufficientBalanceException extends SnsException {

    /**
     * Thrown both by the local credit check before sending and for an HTTP 402 response.
     */
    public InsufficientBalanceException() {
        super();
    }

    public InsufficientBalanceException(String message) {
        super(message);
    }

    public InsufficientBalanceException(String message, Throwable cause) {
        super(message, cause);
    }

    public InsufficientBalanceException(Throwable cause) {
        super(cause);
    }
}
