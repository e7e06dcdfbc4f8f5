/*
 * Static defaults only for the methods LegacyHostAppConfig declares itself, each taking the config
 * as $self without reading it. The inherited interfaces keep their defaults in their own Defaults
 * classes.
 */
package io.wondrous.sns.data.config;

import io.wondrous.sns.config.FavoritesTooltipConfig;

public final class LegacyHostAppConfigDefaults {
    public static int getMinimumFavoritesToShow(LegacyHostAppConfig $self) { return 10; }
    public static FavoritesTooltipConfig getFavoritesTooltipConfig(LegacyHostAppConfig $self) { return FavoritesTooltipConfig.DEFAULT; }

    /**
     * Most flags here default to false. The exceptions are isLeaderboardsToProfileEnabled and
     * isSayHiEnabled, which default to true.
     */
    public static boolean isShoutoutsEnabled(LegacyHostAppConfig $self) { return false; }
    public static boolean isTopStreamerEnabled(LegacyHostAppConfig $self) { return false; }
    public static boolean isTopFanSectionInStreamerProfileEnabled(LegacyHostAppConfig $self) { return false; }
    public static boolean isStreamerProfileAllowed(LegacyHostAppConfig $self) { return false; }
    public static boolean isLeaderboardsEnabled(LegacyHostAppConfig $self) { return false; }
    public static boolean isInStreamLeaderboardEnabled(LegacyHostAppConfig $self) { return false; }
    public static boolean isLeaderboardsToProfileEnabled(LegacyHostAppConfig $self) { return true; }

    public static boolean isSayHiEnabled(LegacyHostAppConfig $self) { return true; }
    public static boolean isGuestBroadcastingEnabled(LegacyHostAppConfig $self) { return false; }

    public static boolean isStreamSharingEnabled(LegacyHostAppConfig $self) { return false; }
    public static boolean isViewerScreenRecordingSharingEnabled(LegacyHostAppConfig $self) { return false; }

    public static boolean isAddFriendEnabled(LegacyHostAppConfig $self) { return false; }
    public static boolean isStreamerSearchEnabled(LegacyHostAppConfig $self) { return false; }

    /**
     * Returns null rather than a currency name, so there is no default gift currency.
     */
    public static String giftCurrency(LegacyHostAppConfig $self) { return null; }
}
