package io.wondrous.sns.data.config

import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.data.model.payments.PaymentType

/**
 * Settings for live streaming, grouped behind getters.
 */
interface LiveConfig {
    fun isFavoritesCountOnStreamEnabledForBroadcaster(): Boolean
    fun isFavoritesCountOnStreamEnabledForViewer(): Boolean
    fun isStreamerToolsMenuEnabled(): Boolean
    fun getStreamDescriptionMaxLength(): Int
    fun isStreamDescriptionEnabled(): Boolean
    fun isStreamerBroadcastHistoryEnabled(): Boolean
    fun isChatNotifyNewCommentsEnabled(): Boolean
    fun isBlockUsersListEnabled(): Boolean

    fun getStreamerToolsMinDiamonds(): Int
    fun isStreamerMonthlyBonusEnabled(): Boolean
    fun isStreamerMonthlyBonusHistoryEnabled(): Boolean
    fun getStreamerMonthlyBonusMinDiamonds(): Int
    fun getStreamerMonthlyBonusMaxDaysToCheckPayment(): Int

    /**
     * The order of this list is the order of the payment types.
     */
    fun getPaymentTypesOrder(): List<PaymentType>

    fun getNextDateConfig(): NextDateConfig
    fun isGuestGiftingEnabled(): Boolean
    fun isUserWarningEnabled(): Boolean

    fun isMiniProfileNewDesignEnabled(): Boolean
    fun getFavoritesMarqueeConfig(): FavoritesMarqueeConfig
    fun getNearbyMarqueeConfig(): NearbyMarqueeConfig
    fun getChatListMarqueeConfig(): ChatListMarqueeConfig

    fun getJoinNotificationsConfig(): JoinNotificationsConfig

    fun getHeartIcon(): SnsHeartIcon
    fun getMinFavoritesToShowInProfile(): Int

    /**
     * The order of this list is the order of the feed tabs.
     */
    fun getFeedTabOrder(): List<LiveFeedTab>

    fun isOnscreenMessagingEnabled(): Boolean
}
