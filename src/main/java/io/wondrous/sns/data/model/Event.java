package io.wondrous.sns.data.model;

import androidx.annotation.NonNull;

import com.meetme.util.android.Preconditions;

/**
 * Used as a wrapper for data that represents an event.
 */
public class Event<T>  {
    /**
     * Lifecycle stage of the wrapped object; UNKNOWN covers anything else.
     */
    public enum Status {CREATE, ENTER, UPDATE, LEAVE, DELETE, UNKNOWN}

    public T object;
    @NonNull
    public Status status;

    public Event(T object, @NonNull Status status) {
        this.object = object;
        // Status must never be null; construction fails fast on a null status.
        this.status = Preconditions.requireNonNull(status);
    }
}
