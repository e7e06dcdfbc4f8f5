/*
 * Provides a ready-made LiveConfig in which every constructor parameter has a default, so
 * `TestLiveConfig()` yields a complete configuration with no arguments. A single value can be
 * changed with a named argument, such as `TestLiveConfig(streamDescriptionMaxLength = 50)`, or
 * with the data-class `copy` on an existing instance, which leaves the other values unchanged.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ChatListMarqueeConfig
import io.wondrous.sns.data.config.FavoritesMarqueeConfig
import io.wondrous.sns.data.config.JoinNotificationsConfig
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.config.LiveVideoButtons
import io.wondrous.sns.data.config.NearbyMarqueeConfig
import io.wondrous.sns.data.config.NextDateConfig
import io.wondrous.sns.data.config.SnsHeartIcon
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.data.model.payments.PaymentType

/**
 * Of the top-level Boolean flags, only isOnscreenMessagingEnabled defaults to false. The nested
 * configs take positional arguments, so their order must match those classes' constructors. The
 * last favorites-marquee argument works out to 1000 × 60 × 60 × 24 = 86,400,000, and the `L`
 * suffix makes it a Long. Default expressions are evaluated on each constructor call, so each
 * instance built from defaults gets its own nested objects and lists. The two list defaults fix an
 * order: four feed tabs starting with TRENDING, and three payment types starting with GOOGLE.
 */
data class TestLiveConfig(
    override val isStreamDescriptionEnabled: Boolean = true,
    override val streamDescriptionMaxLength: Int = 140,
    override val isFavoritesCountOnStreamEnabledForViewer: Boolean = true,
    override val isFavoritesCountOnStreamEnabledForBroadcaster: Boolean = true,
    override val isStreamerToolsMenuEnabled: Boolean = true,
    override val streamerToolsMinDiamonds: Int = 1000,
    override val isBlockUsersListEnabled: Boolean = true,
    override val isStreamerBroadcastHistoryEnabled: Boolean = true,
    override val isMiniProfileNewDesignEnabled: Boolean = true,
    override val isChatNotifyNewCommentsEnabled: Boolean = true,
    override val isGuestGiftingEnabled: Boolean = true,
    override val isStreamerMonthlyBonusEnabled: Boolean = true,
    override val streamerMonthlyBonusMinDiamonds: Int = 1000,
    override val streamerMonthlyBonusMaxDaysToCheckPayment: Int = 10,
    override val isStreamerMonthlyBonusHistoryEnabled: Boolean = true,
    override val isUserWarningEnabled: Boolean = true,
    override val favoritesMarqueeConfig: FavoritesMarqueeConfig = FavoritesMarqueeConfig(
        true,
        5,
        3,
        true,
        1000L * 60 * 60 * 24
    ),
    override val chatListMarqueeConfig: ChatListMarqueeConfig = ChatListMarqueeConfig(
        true,
        10,
        5,
        "trending"
    ),
    override val joinNotificationsConfig: JoinNotificationsConfig = JoinNotificationsConfig(
        true,
        true
    ),
    override val heartIcon: SnsHeartIcon = SnsHeartIcon("heartIconSender", "icon"),
    override val isOnscreenMessagingEnabled: Boolean = false,
    override val nextDateConfig: NextDateConfig = NextDateConfig(
        true,
        LiveVideoButtons.NEXT_DATE_STREAMER_BUTTONS_DEFAULT_SORT
    ),
    override val nearbyMarqueeConfig: NearbyMarqueeConfig = NearbyMarqueeConfig(
        true,
        10,
        5,
        8
    ),
    override val feedTabOrder: List<LiveFeedTab> = listOf(
        LiveFeedTab.TRENDING,
        LiveFeedTab.NEARBY,
        LiveFeedTab.NEWEST,
        LiveFeedTab.FOLLOWING
    ),
    override val paymentTypesOrder: List<PaymentType> = listOf(
        PaymentType.GOOGLE,
        PaymentType.PAYPAL,
        PaymentType.CREDIT_CARD
    ),
    override val minFavoritesToShowInProfile: Int = 10
) : LiveConfig
