/*
 * Unchecked, because SnsException extends RuntimeException; each constructor hands its message and
 * cause to SnsException unchanged.
 */
package io.wondrous.sns.data.exception;

public class OperationForbiddenException extends SnsException {

    public OperationForbiddenException() {
        super();
    }

    public OperationForbiddenException(String message) {
        super(message);
    }

    public OperationForbiddenException(String message, Throwable cause) {
        super(message, cause);
    }

    public OperationForbiddenException(Throwable cause) {
        super(cause);
    }
}
