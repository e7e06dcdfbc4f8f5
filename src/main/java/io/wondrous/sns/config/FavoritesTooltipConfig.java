package io.wondrous.sns.config;

/**
 * Limits for the favourites tooltip; {@link #DEFAULT} holds the values of {@link LimitDefaults}.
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
}
