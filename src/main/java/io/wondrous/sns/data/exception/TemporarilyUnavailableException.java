/*
 * Unchecked SnsException subtype with the usual four constructors; message and cause go to
 * SnsException unchanged and are read back through Throwable's getters.
 */
package io.wondrous.sns.data.exception;

public class TemporarilyUnavailableException extends SnsException {

    public TemporarilyUnavailableException() {
        super();
    }

    public TemporarilyUnavailableException(String message) {
        super(message);
    }

    public TemporarilyUnavailableException(String message, Throwable cause) {
        super(message, cause);
    }

    public TemporarilyUnavailableException(Throwable cause) {
        super(cause);
    }
}
