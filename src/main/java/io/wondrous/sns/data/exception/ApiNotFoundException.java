/*
 * Unchecked SnsException for a backend 404. TmgShoutoutsRepository raises it with the
 * HttpException as its cause, and all four constructors pass straight through to SnsException.
 */
package io.wondrous.sns.data.exception;

/**
 * Exception thrown when Sns backend returns 404 Not found.
 */
public class ApiNotFoundException extends SnsException {

    public ApiNotFoundException() {
        super();
    }

    public ApiNotFoundException(String message) {
        super(message);
    }

    public ApiNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }

    public ApiNotFoundException(Throwable cause) {
        super(cause);
    }
}
