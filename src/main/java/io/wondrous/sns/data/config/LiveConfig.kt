/*
 * Live streaming settings behind one read-only surface: flat flags and numeric limits sit beside
 * nested configs for marquees, join notifications, next date and the heart icon, and beside
 * ordered lists of payment types and feed tabs. Consumers only read properties, so how the values
 * are sourced is left to the implementation.
 */
package io.wondrous.sns.data.config

import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.data.model.payments.PaymentType

interface LiveConfig {
    val isFavoritesCountOnStreamEnabledForBroadcaster: Boolean
    val isFavoritesCountOnStreamEnabledForViewer: Boolean
    val isStreamerToolsMenuEnabled: Boolean
    val streamDescriptionMaxLength: Int
    val isStreamDescriptionEnabled: Boolean
    val isStreamerBroadcastHistoryEnabled: Boolean
    val isChatNotifyNewCommentsEnabled: Boolean
    val isBlockUsersListEnabled: Boolean
    /**
     * Diamond thresholds for streamer tools and the monthly bonus are separate values, so each
     * feature can be gated on its own.
     */
    val streamerToolsMinDiamonds: Int
    val isStreamerMonthlyBonusEnabled: Boolean
    val isStreamerMonthlyBonusHistoryEnabled: Boolean
    val streamerMonthlyBonusMinDiamonds: Int
    val streamerMonthlyBonusMaxDaysToCheckPayment: Int
    val paymentTypesOrder: List<PaymentType>
    val nextDateConfig: NextDateConfig
    val isGuestGiftingEnabled: Boolean
    val isUserWarningEnabled: Boolean
    val isMiniProfileNewDesignEnabled: Boolean
    /**
     * The marquee and join notification configs are data classes, so callers get equals and copy;
     * the chat list marquee type is still mutable through its var.
     */
    val favoritesMarqueeConfig: FavoritesMarqueeConfig
    val nearbyMarqueeConfig: NearbyMarqueeConfig
    val chatListMarqueeConfig: ChatListMarqueeConfig
    val joinNotificationsConfig: JoinNotificationsConfig
    val heartIcon: SnsHeartIcon
    val minFavoritesToShowInProfile: Int
    val feedTabOrder: List<LiveFeedTab>
    val isOnscreenMessagingEnabled: Boolean
}
