/*
 * Turns the experiment values held in a ConfigContainer into the LiveConfig settings read by the
 * live-streaming features. Each property is a getter that evaluates one or more companion-object
 * experiments against the container on every access; this class stores no result, so each read
 * uses the container's current values. Grouped settings (marquees, join notifications, heart icon,
 * next date) are built as new value objects on each read. The two ordered lists, feed tabs and
 * payment types, go through private mappers that turn configured strings into enums, drop
 * unrecognised entries and fall back to the experiment's default variant when nothing valid is
 * left.
 */
package io.wondrous.sns.data.config.internal

import io.wondrous.sns.data.config.ChatListMarqueeConfig
import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.FavoritesMarqueeConfig
import io.wondrous.sns.data.config.JoinNotificationsConfig
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.config.LiveVideoButtons
import io.wondrous.sns.data.config.NearbyMarqueeConfig
import io.wondrous.sns.data.config.NextDateConfig
import io.wondrous.sns.data.config.SnsHeartIcon
import io.wondrous.sns.data.experiment.BooleanExperiment
import io.wondrous.sns.data.experiment.IntegerExperiment
import io.wondrous.sns.data.experiment.StringExperiment
import io.wondrous.sns.data.experiment.StringListExperiment
import io.wondrous.sns.data.experiment.variant.BooleanVariant
import io.wondrous.sns.data.model.feed.LiveFeedTab
import io.wondrous.sns.data.model.payments.PaymentType
import java.util.concurrent.TimeUnit

/**
 * The container is the only state; when none is passed, an EmptyConfigContainer is read instead,
 * so the class can be built with no arguments.
 */
class TmgLiveConfig(
    private val config: ConfigContainer = EmptyConfigContainer()
) : LiveConfig {

    /**
     * Reads seven experiments for one snapshot; the type is a nullable string forced with !!, so a
     * null value from the container throws NullPointerException here rather than handing a null to
     * ChatListMarqueeConfig.
     */
    override val chatListMarqueeConfig: ChatListMarqueeConfig get() {
        return ChatListMarqueeConfig(
            enabled = MARQUEE_CHAT_LIST_ENABLED.isOn(config),
            size = MARQUEE_CHAT_LIST_SIZE.getValue(config),
            minCount = MARQUEE_CHAT_LIST_MIN_COUNT.getValue(config),
            type = MARQUEE_CHAT_LIST_TYPE.getValue(config)!!,
            headersEnabled = MARQUEE_CHAT_LIST_HEADERS_ENABLED.isOn(config),
            displaySize = MARQUEE_CHAT_LIST_DISPLAY_SIZE.getValue(config),
            showBattles = MARQUEE_CHAT_LIST_SHOW_BATTLES.isOn(config)
        )
    }

    /**
     * The cooldown is configured in seconds and stored in milliseconds; it is widened to Long
     * because TimeUnit.toMillis takes a long, so the default of one day, 86400 seconds, becomes
     * 86,400,000 ms.
     */
    override val favoritesMarqueeConfig: FavoritesMarqueeConfig get() {
        return FavoritesMarqueeConfig(
            enabled = MARQUEE_ACTIVE_FAVORITES_ENABLED.isOn(config),
            size = MARQUEE_ACTIVE_FAVORITES_SIZE.getValue(config),
            minCount = MARQUEE_ACTIVE_FAVORITES_MIN_COUNT.getValue(config),
            calloutEnabled = MARQUEE_CALLOUT_ACTIVE.isOn(config),
            calloutFrequencyInMillis = TimeUnit.SECONDS.toMillis(
                MARQUEE_CALLOUT_FREQUENCY.getValue(config).toLong()
            )
        )
    }

    /**
     * Defaults to 140 characters when the experiment's default applies.
     */
    override val streamDescriptionMaxLength get() = STREAM_DESCRIPTION_MAX_LENGTH.getValue(config)

    /**
     * Lifetime diamond threshold for showing the streamer tools menu, declared with a default of
     * 1000.
     */
    override val streamerToolsMinDiamonds get() = STREAMER_TOOLS_MIN_DIAMONDS.getValue(config)

    override val isStreamDescriptionEnabled get() = STREAM_DESCRIPTION_ENABLED.isOn(config)

    override val isFavoritesCountOnStreamEnabledForViewer get() =
        FAVORITES_COUNT_IN_STREAM_FOR_VIEWER.isOn(config)

    override val isFavoritesCountOnStreamEnabledForBroadcaster get() =
        FAVORITES_COUNT_IN_STREAM_FOR_BROADCASTER.isOn(config)

    /**
     * Order of the live feed tabs; entries keep the configured order and duplicates are kept, so
     * ["new", "new"] yields NEWEST twice.
     */
    override val feedTabOrder: List<LiveFeedTab> get() {
        // Unrecognised names are dropped by mapToLiveFeed, so ["battles", "foo"] gives [BATTLES].
        val variantList = mapToLiveFeed(
            LIVE_FEED_TABS.getValue(config)
        )
        // An empty result, either from an empty list or one with only unknown names such as
        // ["foo"], falls back to mapping the default variant instead of returning no tabs.
        return when {
            variantList.isNotEmpty() -> variantList
            else -> mapToLiveFeed(
                LIVE_FEED_TABS.defaultVariant.value
            )
        }
    }

    override val isStreamerMonthlyBonusEnabled get() = USER_BONUS_ENABLED.isOn(config)

    override val isStreamerMonthlyBonusHistoryEnabled get() = USER_BONUS_HISTORY_ENABLED.isOn(config)

    override val streamerMonthlyBonusMinDiamonds get() =
        USER_BONUS_MIN_LIFETIME_DIAMONDS.getValue(config)

    /**
     * Day window for checking bonus payments, declared with a default of 10.
     */
    override val streamerMonthlyBonusMaxDaysToCheckPayment get() =
        USER_BONUS_MAX_DAYS_TO_CHECK_PAYMENTS.getValue(config)

    override val isStreamerBroadcastHistoryEnabled get() =
        STREAMER_BROADCAST_HISTORY_ENABLED.isOn(config)

    override val isStreamerToolsMenuEnabled get() = STREAMER_TOOLS_ENABLED.isOn(config)

    override val isMiniProfileNewDesignEnabled get() = MINI_PROFILE_NEW_DESIGN.isOn(config)

    /**
     * Viewer and bouncer flags are read separately, so each role can be switched on alone.
     */
    override val joinNotificationsConfig: JoinNotificationsConfig get() {
        return JoinNotificationsConfig(
            viewerEnabled = JOIN_NOTIFICATIONS_FOR_VIEWER_ENABLED.isOn(config),
            bouncerEnabled = JOIN_NOTIFICATIONS_FOR_BOUNCER_ENABLED.isOn(config)
        )
    }

    override val minFavoritesToShowInProfile: Int get() {
        return MIN_FAVORITES_TO_SHOW.getValue(config)
    }

    /**
     * Both URLs come from string experiments declared with a null default and are passed
     * positionally, sender first, then other; no null check is made here.
     */
    override val heartIcon: SnsHeartIcon get() {
        return SnsHeartIcon(
            HEART_ICON_URL_SENDER.getValue(config),
            HEART_ICON_URL_OTHER.getValue(config)
        )
    }

    override val isChatNotifyNewCommentsEnabled get() = CHAT_NOTIFY_NEW_COMMENTS_ENABLED.isOn(config)

    override val isBlockUsersListEnabled get() = BLOCKED_USERS_LIST_ENABLED.isOn(config)

    override val isGuestGiftingEnabled get() = GUEST_GIFTING_ENABLED.isOn(config)

    /**
     * Same fallback rule as feedTabOrder: unknown payment names are dropped, and only an empty
     * result triggers the default variant.
     */
    override val paymentTypesOrder: List<PaymentType> get() {
        val variantTypeList = mapToPaymentTypes(
            PAYMENT_TYPES.getValue(config)
        )
        // ifEmpty returns the mapped list itself when it has any entry, so ["paypal"] gives just
        // [PAYPAL] and the other types are not appended.
        return variantTypeList.ifEmpty {
            mapToPaymentTypes(
                PAYMENT_TYPES.defaultVariant.value
            )
        }
    }

    /**
     * maxDistanceKm is passed straight from the integer experiment, declared with a default of 8,
     * with no unit conversion.
     */
    override val nearbyMarqueeConfig: NearbyMarqueeConfig get() {
        return NearbyMarqueeConfig(
            enabled = MARQUEE_NEARBY_ENABLED.isOn(config),
            size = MARQUEE_NEARBY_SIZE.getValue(config),
            minCount = MARQUEE_NEARBY_MIN_COUNT.getValue(config),
            maxDistanceKm = MARQUEE_NEARBY_MAX_DISTANCE.getValue(config),
            displaySize = MARQUEE_NEARBY_DISPLAY_SIZE.getValue(config),
            showBattles = MARQUEE_NEARBY_SHOW_BATTLES.isOn(config)
        )
    }

    override val isUserWarningEnabled: Boolean get() {
        return USER_WARNINGS_ENABLED.isOn(config)
    }

    override val isOnscreenMessagingEnabled get() = ONSCREEN_MESSAGING_ENABLED.isOn(config)

    /**
     * The streamer button list is handed over as raw strings; unlike the tab and payment lists it
     * is not mapped or filtered here.
     */
    override val nextDateConfig get() = NextDateConfig(
        enabled = NEXT_DATE_GAME_ENABLED.isOn(config),
        streamerButtons = NEXT_DATE_STREAMER_BUTTONS.getValue(config)
    )

    /**
     * Matching is exact and case-sensitive; "new" maps to NEWEST, and anything else becomes
     * UNKNOWN and is filtered out, so UNKNOWN never appears in the returned list.
     */
    private fun mapToLiveFeed(tabs: List<String>): List<LiveFeedTab> {
        return tabs
            .map {
                // Each string maps to at most one tab; input order is preserved and nothing is
                // de-duplicated.
                when (it) {
                    "trending" -> LiveFeedTab.TRENDING
                    "following" -> LiveFeedTab.FOLLOWING
                    "nearby" -> LiveFeedTab.NEARBY
                    "new" -> LiveFeedTab.NEWEST
                    "following_marquee" -> LiveFeedTab.FOLLOWING_MARQUEE
                    "battles" -> LiveFeedTab.BATTLES
                    else -> LiveFeedTab.UNKNOWN
                }
            }
            .filter { it != LiveFeedTab.UNKNOWN }
    }

    /**
     * Exact, case-sensitive match; mapNotNull drops any other string, so ["google", "cash"] gives
     * [GOOGLE] and an empty input gives an empty list.
     */
    private fun mapToPaymentTypes(types: List<String>): List<PaymentType> {
        return types.mapNotNull {
            when (it) {
                "credit-card" -> PaymentType.CREDIT_CARD
                "paypal" -> PaymentType.PAYPAL
                "google" -> PaymentType.GOOGLE
                else -> null
            }
        }
    }

    /**
     * Experiment keys and their defaults, created once and shared by every instance; the getters
     * above only pair them with the instance's container.
     */
    companion object {

        val MINI_PROFILE_NEW_DESIGN = BooleanExperiment.createExperiment(
            "live.miniProfile.newDesign",
            BooleanVariant.OFF
        )

        val STREAM_DESCRIPTION_MAX_LENGTH = IntegerExperiment.createExperiment(
            "live.streamDescription.maxDescriptionLength",
            140
        )

        val STREAM_DESCRIPTION_ENABLED: BooleanExperiment =
            BooleanExperiment.createExperiment(
                "live.streamDescription.enabled",
                BooleanVariant.OFF
            )

        val FAVORITES_COUNT_IN_STREAM_FOR_VIEWER: BooleanExperiment =
            BooleanExperiment.createExperiment(
                "live.favoritesCountOnStream.enabledForViewer",
                BooleanVariant.ON
            )

        val FAVORITES_COUNT_IN_STREAM_FOR_BROADCASTER: BooleanExperiment =
            BooleanExperiment.createExperiment(
                "live.favoritesCountOnStream.enabledForBroadcaster",
                BooleanVariant.ON
            )

        val MARQUEE_ACTIVE_FAVORITES_ENABLED = BooleanExperiment.createExperiment(
            "live.marqueeActiveFavoriteBroadcasts.enabled",
            BooleanVariant.OFF
        )

        val MARQUEE_ACTIVE_FAVORITES_MIN_COUNT = IntegerExperiment.createExperiment(
            "live.marqueeActiveFavoriteBroadcasts.minCount", 1
        )

        val MARQUEE_ACTIVE_FAVORITES_SIZE = IntegerExperiment.createExperiment(
            "live.marqueeActiveFavoriteBroadcasts.size", 3
        )

        val MARQUEE_CALLOUT_ACTIVE = BooleanExperiment.createExperiment(
            "live.marqueeActiveFavoriteBroadcasts.tooltip.enabled",
            BooleanVariant.ON
        )

        /**
         * Default is one day in seconds, 86400, kept as Int because this is an IntegerExperiment;
         * favoritesMarqueeConfig converts it to milliseconds.
         */
        val MARQUEE_CALLOUT_FREQUENCY = IntegerExperiment.createExperiment(
            "live.marqueeActiveFavoriteBroadcasts.tooltip.cooldownSeconds",
            TimeUnit.DAYS.toSeconds(1).toInt()
        )

        val MARQUEE_CHAT_LIST_ENABLED = BooleanExperiment.createExperiment(
            "live.chatListMarquee.enabled", BooleanVariant.OFF
        )

        val MARQUEE_CHAT_LIST_MIN_COUNT = IntegerExperiment.createExperiment(
            "live.chatListMarquee.minCount", 5
        )

        val MARQUEE_CHAT_LIST_SIZE = IntegerExperiment.createExperiment(
            "live.chatListMarquee.size", 10
        )

        /**
         * The default "trending" is passed to ChatListMarqueeConfig as a plain string and is not
         * mapped through mapToLiveFeed.
         */
        val MARQUEE_CHAT_LIST_TYPE = StringExperiment.createExperiment(
            "live.chatListMarquee.type", "trending"
        )

        val MARQUEE_CHAT_LIST_HEADERS_ENABLED = BooleanExperiment.createExperiment(
            "live.chatListMarquee.headersEnabled", BooleanVariant.OFF
        )

        val MARQUEE_CHAT_LIST_DISPLAY_SIZE = IntegerExperiment.createExperiment(
            "live.chatListMarquee.displaySize", 110
        )

        val MARQUEE_CHAT_LIST_SHOW_BATTLES = BooleanExperiment.createExperiment(
            "live.chatListMarquee.showBattles", BooleanVariant.OFF
        )

        val STREAMER_TOOLS_ENABLED = BooleanExperiment.createExperiment(
            "live.streamerToolMenu.enabled", BooleanVariant.OFF
        )

        val STREAMER_TOOLS_MIN_DIAMONDS = IntegerExperiment.createExperiment(
            "live.streamerToolMenu.minLifetimeDiamondsCountForView", 1000
        )

        val BLOCKED_USERS_LIST_ENABLED = BooleanExperiment.createExperiment(
            "live.blockUsersList.enabled",
            BooleanVariant.OFF
        )

        val STREAMER_BROADCAST_HISTORY_ENABLED: BooleanExperiment =
            BooleanExperiment.createExperiment(
                "live.streamerBroadcastHistory.enabled",
                BooleanVariant.OFF
            )

        val CHAT_NOTIFY_NEW_COMMENTS_ENABLED: BooleanExperiment =
            BooleanExperiment.createExperiment(
                "live.chatNotifyNewComments.enabled",
                BooleanVariant.OFF
            )

        val GUEST_GIFTING_ENABLED: BooleanExperiment = BooleanExperiment.createExperiment(
            "live.guestGifting.enabled",
            BooleanVariant.OFF
        )

        val USER_BONUS_ENABLED: BooleanExperiment = BooleanExperiment.createExperiment(
            "live.userBonus.enabled",
            BooleanVariant.OFF
        )

        val USER_BONUS_HISTORY_ENABLED: BooleanExperiment = BooleanExperiment.createExperiment(
            "live.userBonus.historyEnabled",
            BooleanVariant.OFF
        )

        val USER_BONUS_MIN_LIFETIME_DIAMONDS: IntegerExperiment =
            IntegerExperiment.createExperiment(
                "live.userBonus.minLifetimeDiamondsThreshold",
                1000
            )

        val USER_BONUS_MAX_DAYS_TO_CHECK_PAYMENTS: IntegerExperiment =
            IntegerExperiment.createExperiment(
                "live.userBonus.streamerMonthlyBonusMaxDaysToCheckPayment",
                10
            )

        val JOIN_NOTIFICATIONS_FOR_VIEWER_ENABLED: BooleanExperiment =
            BooleanExperiment.createExperiment(
                "live.joinNotifications.viewerEnabled",
                BooleanVariant.OFF
            )

        val JOIN_NOTIFICATIONS_FOR_BOUNCER_ENABLED: BooleanExperiment =
            BooleanExperiment.createExperiment(
                "live.joinNotifications.bouncerEnabled",
                BooleanVariant.OFF
            )

        /**
         * Declared with a null default, so heartIcon can receive null URLs unless the container
         * supplies values.
         */
        val HEART_ICON_URL_SENDER: StringExperiment = StringExperiment.createExperiment(
            "live.heartIcon.sender",
            null
        )

        val HEART_ICON_URL_OTHER: StringExperiment = StringExperiment.createExperiment(
            "live.heartIcon.other",
            null
        )

        val ONSCREEN_MESSAGING_ENABLED: BooleanExperiment = BooleanExperiment.createExperiment(
            "live.onscreenMessaging.enabled",
            BooleanVariant.OFF
        )

        val NEXT_DATE_GAME_ENABLED: BooleanExperiment = BooleanExperiment.createExperiment(
            "live.nextDate.enabled",
            BooleanVariant.OFF
        )

        /**
         * The default order comes from LiveVideoButtons and is passed unchanged to NextDateConfig.
         */
        val NEXT_DATE_STREAMER_BUTTONS: StringListExperiment = StringListExperiment.createExperiment(
            "live.nextDate.streamerButtons",
            LiveVideoButtons.NEXT_DATE_STREAMER_BUTTONS_DEFAULT_SORT
        )

        val USER_WARNINGS_ENABLED: BooleanExperiment = BooleanExperiment.createExperiment(
            "live.userWarnings.enabled",
            BooleanVariant.OFF
        )

        val MARQUEE_NEARBY_ENABLED: BooleanExperiment = BooleanExperiment.createExperiment(
            "live.nearbyMarquee.enabled",
            BooleanVariant.OFF
        )

        /**
         * Distance is in kilometres per the key name and is read as an integer, so fractional
         * distances cannot be configured.
         */
        val MARQUEE_NEARBY_MAX_DISTANCE: IntegerExperiment = IntegerExperiment.createExperiment(
            "live.nearbyMarquee.maximumDistanceKM",
            8
        )

        val MARQUEE_NEARBY_MIN_COUNT: IntegerExperiment = IntegerExperiment.createExperiment(
            "live.nearbyMarquee.minCount",
            5
        )

        val MARQUEE_NEARBY_SIZE: IntegerExperiment = IntegerExperiment.createExperiment(
            "live.nearbyMarquee.size",
            20
        )

        val MARQUEE_NEARBY_DISPLAY_SIZE: IntegerExperiment = IntegerExperiment.createExperiment(
            "live.nearbyMarquee.displaySize",
            110
        )

        val MARQUEE_NEARBY_SHOW_BATTLES: BooleanExperiment = BooleanExperiment.createExperiment(
            "live.nearbyMarquee.showBattles",
            BooleanVariant.OFF
        )

        val MIN_FAVORITES_TO_SHOW: IntegerExperiment = IntegerExperiment.createExperiment(
            "live.miniProfile.minFavoritesToShow",
            10
        )

        /**
         * Each default name matches a case in mapToLiveFeed, so mapping this default yields
         * TRENDING, NEARBY, NEWEST, FOLLOWING, the list feedTabOrder falls back to.
         */
        val LIVE_FEED_TABS: StringListExperiment = StringListExperiment.createExperiment(
            "live.tabs.order.feed",
            listOf("trending", "nearby", "new", "following")
        )

        /**
         * Each default name matches a case in mapToPaymentTypes, giving CREDIT_CARD, PAYPAL,
         * GOOGLE as the fallback order for paymentTypesOrder.
         */
        val PAYMENT_TYPES: StringListExperiment = StringListExperiment.createExperiment(
            "live.paymentTypes.order",
            listOf("credit-card", "paypal", "google")
        )
    }
}
