package com.meetme.util;

import androidx.annotation.Nullable;

/**
 * Lenient number parsing: text that is not a number gives the default instead of an exception.
 */
public final class NumberUtils {

    private NumberUtils() {
    }

    public static long parseLong(@Nullable String text) {
        return parseLong(text, 0L);
    }

    public static long parseLong(@Nullable String text, long defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            // Surrounding spaces are ignored, so " 42 " gives 42. Text beyond the long range gives
            // the default.
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int parseInt(@Nullable String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            // Text that is not a number, or out of int range, gives 0.
            return 0;
        }
    }

    /**
     * Stream uids are unsigned 32-bit values carried in an int, so negative ints are shown as the
     * unsigned number.
     */
    public static String formatUid(@Nullable Integer uid) {
        // -1 is shown as "4294967295".
        return uid == null ? "null" : Integer.toUnsignedString(uid);
    }
}
