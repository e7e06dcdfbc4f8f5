package com.meetme.util;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Count texts for viewers, likes, fans and badges.
 */
public final class CountFormatter {

    /**
     * Largest step first, so 2,500,000 matches M before K.
     */
    private static final long[] STEPS = {1_000_000_000L, 1_000_000L, 1_000L};
    private static final String[] SUFFIXES = {"B", "M", "K"};

    private CountFormatter() {
    }

    /**
     * Compact form with one decimal, for example 1234 as "1.2K"; counts below 1000 stay whole.
     */
    public static String format(long count) {
        return format(count, 1);
    }

    /**
     * Compact form: thousands, millions and billions get K, M or B with up to {@code decimals}
     * digits after the point. Digits are cut, not rounded, so 999999 shows as "999.9K", never
     * "1000K".
     */
    public static String format(long count, int decimals) {
        long abs = Math.abs(count);
        for (int i = 0; i < STEPS.length; i++) {
            if (abs >= STEPS[i]) {
                // A new DecimalFormat per call, since instances are not thread-safe; the decimal
                // separator follows the locale.
                DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(Locale.getDefault());
                df.setMaximumFractionDigits(decimals);
                df.setGroupingUsed(false);
                // 1,999,999 gives "1.9M", not "2M".
                df.setRoundingMode(RoundingMode.DOWN);
                return df.format(count / (double) STEPS[i]) + SUFFIXES[i];
            }
        }
        // Counts from -999 to 999 are shown whole.
        return String.valueOf(count);
    }

    /**
     * The count itself up to {@code max}, then "max+", such as "99+".
     */
    public static String formatCapped(long count, long max) {
        // count 100 with max 99 gives "99+"; 99 gives "99".
        return count > max ? max + "+" : String.valueOf(count);
    }

    /**
     * The whole number with the locale's grouping, such as "12,345" in English.
     */
    public static String formatFull(long count) {
        return NumberFormat.getNumberInstance(Locale.getDefault()).format(count);
    }
}
