package io.wondrous.sns.data.exception;

/**
 * Exception thrown when user want to take an action but it's banned due to being in penalty box
 */
public class SnsBannedException extends SnsException {

    /**
     * Zero when built without a timestamp, so zero means no end time was provided.
     */
    public final long bannedUntilTimestamp;

    /**
     * Defaults to 0L with no message or cause.
     */
    public SnsBannedException() {
        this(0L);
    }

    public SnsBannedException(long bannedUntilTimestamp) {
        this.bannedUntilTimestamp = bannedUntilTimestamp;
    }

    public SnsBannedException(long bannedUntilTimestamp, Throwable cause) {
        super(cause);
        this.bannedUntilTimestamp = bannedUntilTimestamp;
    }
}
