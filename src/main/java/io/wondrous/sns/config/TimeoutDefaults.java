/*
 * Constant fallbacks behind TimeoutSettingsImpl: retry count 60, timeout 30000 ms (30 seconds) and
 * enabled true; the argument is never read.
 */
package io.wondrous.sns.config;

public final class TimeoutDefaults {
    
    public static int getRetryCount(TimeoutSettings iface) {
        return 60;
    }

    public static long getTimeoutMillis(TimeoutSettings iface) {
        return 30000L;
    }

    public static boolean isEnabled(TimeoutSettings iface) {
        return true;
    }

}
