package com.meetme.util;

import androidx.annotation.Nullable;

/**
 * Null-safe string checks and joining.
 */
public final class Strings {

    private Strings() {
    }

    public static boolean isEmpty(@Nullable CharSequence text) {
        // A null reads as empty.
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(@Nullable CharSequence text) {
        return !isEmpty(text);
    }

    /**
     * Joins the values' string forms with the separator between them.
     */
    public static String join(CharSequence separator, Object[] values) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            // A null element is written as "null". An empty array gives an empty string.
            sb.append(values[i]);
        }
        return sb.toString();
    }
}
