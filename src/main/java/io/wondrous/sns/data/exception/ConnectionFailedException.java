/*
 * A checked IOException, unlike the SnsException types. TmgShoutoutsRepository raises it for HTTP
 * 400, wrapping the HttpException, and all four constructors pass straight to IOException.
 */
package io.wondrous.sns.data.exception;

import java.io.IOException;

/**
 * Exception thrown due to an IO error.
 */
public class ConnectionFailedException extends IOException {

    public ConnectionFailedException() {
        super();
    }

    public ConnectionFailedException(String message) {
        super(message);
    }

    public ConnectionFailedException(String message, Throwable cause) {
        super(message, cause);
    }

    public ConnectionFailedException(Throwable cause) {
        super(cause);
    }
}
