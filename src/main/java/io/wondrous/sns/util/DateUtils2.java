package io.wondrous.sns.util;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Calendar-day comparisons in the device's time zone.
 */
public final class DateUtils2 {

    private DateUtils2() {
    }

    public static boolean isToday(Date date) {
        return isSameDay(date, new Date());
    }

    /**
     * Whether date falls on the calendar day before now.
     */
    public static boolean isYesterday(Date date, Date now) {
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTime(now);
        // Calendar.add rolls into the previous year: Jan 1 becomes Dec 31.
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        return isSameDay(date, yesterday.getTime());
    }

    /**
     * The number of calendar days from the later date back to the earlier one (never negative).
     */
    public static int daysBetween(Date first, Date second) {
        // Rounding absorbs days of 23 or 25 hours at daylight-saving changes. For example, a
        // 23-hour span gives 23/24 = 0.958, which rounds to 1 day, where truncation would give 0.
        long days = Math.round((startOfDay(first) - startOfDay(second)) / (double) TimeUnit.DAYS.toMillis(1));
        return (int) Math.abs(days);
    }

    private static boolean isSameDay(Date a, Date b) {
        return startOfDay(a) == startOfDay(b);
    }

    /**
     * Midnight of the date's day in the default time zone.
     */
    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
