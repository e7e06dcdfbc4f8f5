package io.wondrous.sns.config;

/**
 * Limits for the favorites tooltip (when a viewer is reminded to follow a streamer they keep
 * watching). The getters that {@link io.wondrous.sns.util.WatchHistory} reads have no fallback value
 * in {@link LimitDefaults}: the default leaves the reminder off until a host supplies its own config.
 */
public interface FavoritesTooltipConfig {

    FavoritesTooltipConfig DEFAULT = new LimitDefaultsImpl();

    boolean isPrefetchEnabled();
    int getMaxGifts();
    int getMaxMessages();
    int getBatchSize();
    int getMaxUsers();
    int getMaxSessions();
    int getRetryDelay();
    int getMinCount();
    int getMaxStreams();
    int getPageSize();

    /**
     * Off by default: an implementation that does not override this keeps the tooltip disabled.
     */
    default boolean isEnabled() {
        return false;
    }

    /**
     * This and the getters below default to zero, so without overrides every size, rate, expiry
     * and count is zero.
     */
    default int getMaxHistorySize() {
        return 0;
    }

    default int getExpiringSampleRate() {
        return 0;
    }

    default int getLimitedSampleRate() {
        return 0;
    }

    default int getWindowedSampleRate() {
        return 0;
    }

    default long getExpiryMillis() {
        return 0;
    }

    default int getMaxWatched() {
        return 0;
    }

    default int getLimitCount() {
        return 0;
    }

    default int getWindowCount() {
        return 0;
    }
}
