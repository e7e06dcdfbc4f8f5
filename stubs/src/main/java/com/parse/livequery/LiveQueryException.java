// Stand-in for the Parse LiveQuery client library (com.parse.livequery), not the real library:
// the error a LiveQuery server or a bad message reports.
package com.parse.livequery;

public class LiveQueryException extends Exception {

    private final int code;

    public LiveQueryException(String message) {
        this(message, 0, null);
    }

    public LiveQueryException(String message, int code, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    /** The code the server sent with an "error" message, 0 for errors found by the client. */
    public int getCode() {
        return code;
    }
}
