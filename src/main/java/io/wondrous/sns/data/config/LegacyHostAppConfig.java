/*
 * Combines the broadcaster, chat, face mask, feedback, feed, live marquee and nearby marquee
 * config interfaces into one type. It also adds host-app flags for favorites, shoutouts, top
 * streamers and fans, leaderboards, say hi, guest broadcasting, sharing, add friend and streamer
 * search, plus the gift currency.
 */
package io.wondrous.sns.data.config;

import io.wondrous.sns.config.FavoritesTooltipConfig;

@Deprecated
public interface LegacyHostAppConfig extends BroadcasterConfig, BroadcastChatConfig, FaceMasksConfig, FeedbackConfig, FeedConfig, LiveMarqueeConfig, NearbyMarqueeConfigOptions {

    FavoritesTooltipConfig getFavoritesTooltipConfig();

    /**
     * Minimum number of favorites to show
     */
    int getMinimumFavoritesToShow();

    boolean isShoutoutsEnabled();

    boolean isTopStreamerEnabled();

    boolean isTopFanSectionInStreamerProfileEnabled();

    boolean isStreamerProfileAllowed();

    boolean isLeaderboardsEnabled();

    boolean isInStreamLeaderboardEnabled();

    boolean isLeaderboardsToProfileEnabled();

    boolean isSayHiEnabled();

    boolean isGuestBroadcastingEnabled();

    boolean isStreamSharingEnabled();

    boolean isViewerScreenRecordingSharingEnabled();

    boolean isAddFriendEnabled();

    boolean isStreamerSearchEnabled();

    String giftCurrency();
}
