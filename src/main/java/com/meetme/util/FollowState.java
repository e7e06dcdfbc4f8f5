package com.meetme.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meetme.util.android.input.TriStateConverter;

/**
 * A flag that is true, false, or not set (DEFAULT), such as whether a user is followed.
 */
public enum FollowState {
    TRUE,
    FALSE,
    DEFAULT;

    /**
     * A Boolean gives TRUE or FALSE; null, or a value of any other type, gives DEFAULT.
     */
    @NonNull
    public static FollowState from(@Nullable Object value) {
        // A Boolean of any value counts; any other type gives DEFAULT.
        return value instanceof Boolean ? from(((Boolean) value).booleanValue()) : DEFAULT;
    }

    @NonNull
    public static FollowState from(boolean value) {
        return value ? TRUE : FALSE;
    }

    /**
     * Reads the saved-state byte that {@link #toByte()} writes.
     */
    @NonNull
    public static FollowState from(byte value) {
        // from(byte) and toByte round-trip every state.
        return TriStateConverter.byteToTriState(value);
    }

    public byte toByte() {
        return TriStateConverter.triStateToByte(this);
    }

    public boolean isTrue() {
        return this == TRUE;
    }

    public boolean isDefault() {
        return this == DEFAULT;
    }
}
