/*
 * Fixed fallback limits for FavoritesTooltipConfig, read through LimitDefaultsImpl. Each method
 * ignores its argument and returns a constant. Sessions, messages and users return 100; retry
 * delay, min count and batch size return 5; max gifts is 50, page size 20, max streams 300, and
 * prefetch is true.
 */
package io.wondrous.sns.config;

public final class LimitDefaults {
    
    public static int getMaxSessions(FavoritesTooltipConfig iface) {
        return 100;
    }

    public static int getRetryDelay(FavoritesTooltipConfig iface) {
        return 5;
    }

    public static int getMaxMessages(FavoritesTooltipConfig iface) {
        return 100;
    }

    public static int getMaxGifts(FavoritesTooltipConfig iface) {
        return 50;
    }

    public static int getMinCount(FavoritesTooltipConfig iface) {
        return 5;
    }

    public static int getBatchSize(FavoritesTooltipConfig iface) {
        return 5;
    }

    public static int getPageSize(FavoritesTooltipConfig iface) {
        return 20;
    }

    public static int getMaxUsers(FavoritesTooltipConfig iface) {
        return 100;
    }

    public static int getMaxStreams(FavoritesTooltipConfig iface) {
        return 300;
    }

    public static boolean isPrefetchEnabled(FavoritesTooltipConfig iface) {
        return true;
    }

}
