/*
 * Maps TMG API responses, realtime messages and config trees into the app's Sns domain models.
 * Most methods are field-by-field mappings, and the injected collaborators add the few
 * cross-cutting steps. delayManager supplies an average clock delta that is added to server battle
 * timestamps, and tmgLevelDpiResolver picks the density used in level asset URLs. tracker records
 * realtime messages that no branch converts, which are then passed through unchanged. Level
 * conversions need the level catalog first, because user levels and level-change messages are
 * resolved against its entries by id.
 */
package io.wondrous.sns.data.tmg.converter

import android.graphics.Color
import android.text.TextUtils
import com.meetme.util.NumberUtils
import com.meetme.util.Strings
import io.reactivex.Single
import io.wondrous.sns.api.tmg.battles.model.TmgBattleStreamer
import io.wondrous.sns.api.tmg.battles.model.TmgBattleStreamerInfo
import io.wondrous.sns.api.tmg.battles.model.TmgBattler
import io.wondrous.sns.api.tmg.battles.model.TmgSnsBattle
import io.wondrous.sns.api.tmg.battles.response.TmgBattlesSearchResponse
import io.wondrous.sns.api.tmg.config.internal.TmgExperimentInfo
import io.wondrous.sns.api.tmg.config.response.ConfigWithExperiments
import io.wondrous.sns.api.tmg.di.ServerDelayManager
import io.wondrous.sns.api.tmg.economy.model.UnlockablesResponseItem
import io.wondrous.sns.api.tmg.leaderboards.model.TmgLeaderboardItem
import io.wondrous.sns.api.tmg.leaderboards.model.TmgLeaderboardsUserDetails
import io.wondrous.sns.api.tmg.levels.model.TmgLevelCatalogResponse
import io.wondrous.sns.api.tmg.levels.model.TmgLevelDpiResolver
import io.wondrous.sns.api.tmg.levels.model.TmgLevelGroupResponse
import io.wondrous.sns.api.tmg.levels.model.TmgLevelListResponse
import io.wondrous.sns.api.tmg.levels.model.TmgLevelRewardResponse
import io.wondrous.sns.api.tmg.levels.model.TmgUserLevelProfileResponse
import io.wondrous.sns.api.tmg.levels.model.TmgUserLevelResponse
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsBattleFeature
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsFeature
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsTreasureDropFeature
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsUnknownFeature
import io.wondrous.sns.api.tmg.profile.model.TmgLocation
import io.wondrous.sns.api.tmg.profile.model.TmgMostRecentBroadcast
import io.wondrous.sns.api.tmg.profile.model.TmgProfile
import io.wondrous.sns.api.tmg.profile.model.TmgRelations
import io.wondrous.sns.api.tmg.profile.model.TmgUserBroadcastDetails
import io.wondrous.sns.api.tmg.profile.response.ProfileResponse
import io.wondrous.sns.api.tmg.profile.response.TmgBatchProfile
import io.wondrous.sns.api.tmg.topfans.TmgTopFan
import io.wondrous.sns.api.tmg.treasuredrop.model.TmgSnsTreasureDrop
import io.wondrous.sns.api.tmg.treasuredrop.response.TmgTreasureDropCatalog
import io.wondrous.sns.api.tmg.treasuredrop.response.TmgTreasureDropOption
import io.wondrous.sns.api.tmg.videocall.response.TmgVideoCallResponse
import io.wondrous.sns.data.TmgMagicMenuConfig
import io.wondrous.sns.data.battles.TagResolver
import io.wondrous.sns.data.battles.TmgBattleVote
import io.wondrous.sns.data.config.BattlesConfig
import io.wondrous.sns.data.config.ConfigContainer
import io.wondrous.sns.data.config.GiftsConfig
import io.wondrous.sns.data.config.IncentivizedVideoConfig
import io.wondrous.sns.data.config.LeaderboardConfig
import io.wondrous.sns.data.config.LevelsConfig
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.config.NorvevikPromoConfig
import io.wondrous.sns.data.config.MagicMenuConfig
import io.wondrous.sns.data.config.PodcoinPromoConfig
import io.wondrous.sns.data.config.StreamerInterfaceConfig
import io.wondrous.sns.data.config.TreasureDropConfig
import io.wondrous.sns.data.config.UnlockablesConfig
import io.wondrous.sns.data.config.VideoCallingConfig
import io.wondrous.sns.data.config.VideoConfig
import io.wondrous.sns.data.config.ViewersOverflowConfig
import io.wondrous.sns.data.config.internal.TmgBattlesConfig
import io.wondrous.sns.data.config.internal.TmgGiftsConfig
import io.wondrous.sns.data.config.internal.TmgIncentivizedVideoConfig
import io.wondrous.sns.data.config.internal.TmgLeaderboardConfig
import io.wondrous.sns.data.config.internal.TmgLevelsConfig
import io.wondrous.sns.data.config.internal.TmgLiveConfig
import io.wondrous.sns.data.config.internal.TmgNorvevikPromoConfig
import io.wondrous.sns.data.config.internal.TmgPodcoinPromoConfig
import io.wondrous.sns.data.config.internal.TmgStreamerInterfaceConfig
import io.wondrous.sns.data.config.internal.TmgTreasureDropConfig
import io.wondrous.sns.data.config.internal.TmgUnlockablesConfig
import io.wondrous.sns.data.config.internal.TmgVideoCallingConfig
import io.wondrous.sns.data.config.internal.TmgVideoConfig
import io.wondrous.sns.data.config.internal.TmgViewersOverflowConfig
import io.wondrous.sns.data.exception.SnsException
import io.wondrous.sns.data.experiment.ExperimentInfo
import io.wondrous.sns.data.messages.TmgBattleBroadcastMessage
import io.wondrous.sns.data.messages.TmgBattleCreatedMessage
import io.wondrous.sns.data.messages.TmgBattleEndMessage
import io.wondrous.sns.data.messages.TmgBattleStartMessage
import io.wondrous.sns.data.messages.TmgBattleStatusMessage
import io.wondrous.sns.data.messages.TmgBattleTopFansListMessage
import io.wondrous.sns.data.messages.TmgBattleVoteMessage
import io.wondrous.sns.data.messages.TmgBattlesRematchMessage
import io.wondrous.sns.data.messages.TmgErrorMessage
import io.wondrous.sns.data.messages.TmgLevelsStreamerLevelChangedMessage
import io.wondrous.sns.data.messages.TmgNextDateGameStartedMessage
import io.wondrous.sns.data.messages.TmgNextDateMessage
import io.wondrous.sns.data.messages.TmgRealtimeMessage
import io.wondrous.sns.data.messages.TmgUnknownMessage
import io.wondrous.sns.data.messages.TmgUserWarningMessage
import io.wondrous.sns.data.messages.TmgVideoCallMessage
import io.wondrous.sns.data.model.ErrorMessage
import io.wondrous.sns.data.model.Gender
import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.model.ProfilePhoto
import io.wondrous.sns.data.model.RealtimeMessage
import io.wondrous.sns.data.model.ScoredCollection
import io.wondrous.sns.data.model.SnsMostRecentBroadcast
import io.wondrous.sns.data.model.SnsRelations
import io.wondrous.sns.data.model.SnsSocialNetwork
import io.wondrous.sns.data.model.SnsTopFan
import io.wondrous.sns.data.model.SnsTopFansLeaderboardViewer
import io.wondrous.sns.data.model.SnsUser
import io.wondrous.sns.data.model.SnsUserBroadcastDetails
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.SnsUserWarning
import io.wondrous.sns.data.model.UnknownMessage
import io.wondrous.sns.data.model.UnlockableProduct
import io.wondrous.sns.data.model.UnsupportedFeatureAction
import io.wondrous.sns.data.model.battles.BattleCreatedMessage
import io.wondrous.sns.data.model.battles.BattleEndMessage
import io.wondrous.sns.data.model.battles.BattleEndReason
import io.wondrous.sns.data.model.battles.BattleRematchMessage
import io.wondrous.sns.data.model.battles.BattleRematchStatus
import io.wondrous.sns.data.model.battles.BattleStartMessage
import io.wondrous.sns.data.model.battles.BattleState
import io.wondrous.sns.data.model.battles.BattleStatusMessage
import io.wondrous.sns.data.model.battles.BattleStreamer
import io.wondrous.sns.data.model.battles.BattleStreamerInfo
import io.wondrous.sns.data.model.battles.BattleVote
import io.wondrous.sns.data.model.battles.BattleVoteMessage
import io.wondrous.sns.data.model.battles.Battler
import io.wondrous.sns.data.model.battles.BattlesBroadcastMessage
import io.wondrous.sns.data.model.battles.BattlesRoundResult
import io.wondrous.sns.data.model.battles.SnsBattle
import io.wondrous.sns.data.model.battles.SnsBattleTopFansListMessage
import io.wondrous.sns.data.model.battles.SnsBattlesFeature
import io.wondrous.sns.data.model.battles.SnsTag
import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.data.model.levels.LevelCatalog
import io.wondrous.sns.data.model.levels.LevelGroup
import io.wondrous.sns.data.model.levels.LevelRewardItem
import io.wondrous.sns.data.model.levels.UserLevel
import io.wondrous.sns.data.model.levels.UserLevelProfile
import io.wondrous.sns.data.model.levels.realtime.LevelsStreamerLevelChangedMessage
import io.wondrous.sns.data.model.metadata.SnsFeature
import io.wondrous.sns.data.model.metadata.SnsUnknownFeature
import io.wondrous.sns.data.model.nextdate.NextDateStartedMessage
import io.wondrous.sns.data.model.nextdate.SnsNextDateGameData
import io.wondrous.sns.data.model.treasuredrop.SnsTreasureDrop
import io.wondrous.sns.data.model.treasuredrop.SnsTreasureDropFeature
import io.wondrous.sns.data.model.treasuredrop.TreasureDropCatalog
import io.wondrous.sns.data.model.treasuredrop.TreasureDropOption
import io.wondrous.sns.data.model.videocall.VideoCallAcceptCallMessage
import io.wondrous.sns.data.model.videocall.VideoCallCallMessage
import io.wondrous.sns.data.model.videocall.VideoCallCancelMessage
import io.wondrous.sns.data.model.videocall.VideoCallHangUpMessage
import io.wondrous.sns.data.model.videocall.VideoCallRejectMessage
import io.wondrous.sns.data.model.videocall.VideoCallResponse
import io.wondrous.sns.data.model.videocall.VideoCallState
import io.wondrous.sns.data.model.videocall.VideoCallTimeoutMessage
import io.wondrous.sns.data.tmg.config.JsonConfigContainer
import io.wondrous.sns.callbacks.AuthCallback2 as Tracker
import java.text.DecimalFormat
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Runs block with the receiver in scope only when subject is non-null, and returns the receiver in
 * both cases so calls can be chained.
 */
private inline fun <T, S> T.using(subject: S?, block: T.(S) -> Unit) = apply {
    if (subject != null) {
        block(subject)
    }
}

/**
 * Holds no state of its own beyond the three injected collaborators, so the single instance keeps
 * nothing between conversions.
 */
@Singleton
internal class TmgConverter @Inject constructor(
    private val tracker: Tracker,
    private val delayManager: ServerDelayManager,
    private val tmgLevelDpiResolver: TmgLevelDpiResolver
) {

    /**
     * Streamer and viewer levels are each resolved against their own half of the catalog; a side
     * missing from the response becomes a null UserLevel.
     */
    fun convertUserLevelProfile(profileLevelResponse: TmgUserLevelProfileResponse, levelCatalog: LevelCatalog) =
        UserLevelProfile(
            convertUserLevel(profileLevelResponse.streamer, levelCatalog.streamer),
            convertUserLevel(profileLevelResponse.viewer, levelCatalog.viewer)
        )

    /**
     * Both the current and the next level id must exist in catalogLevels, or first throws
     * NoSuchElementException and the whole profile conversion fails.
     */
    private fun convertUserLevel(response: TmgUserLevelResponse?, catalogLevels: List<Level>) =
        response?.let {
        UserLevel(
            totalPoints = it.totalPoints,
            currentLevel = catalogLevels.first { level -> level.id == it.currentLevelId },
            nextLevel = catalogLevels.first { level -> level.id == it.nextLevelId }
        )
    }

    fun convertLevelCatalog(catalogResponse: TmgLevelCatalogResponse, baseUrl: String?) = LevelCatalog(
        streamer = convertLevelList(catalogResponse.streamer, baseUrl),
        viewer = convertLevelList(catalogResponse.viewer, baseUrl)
    )

    private fun convertLevelList(levelListResponse: TmgLevelListResponse, baseUrl: String?): List<Level> {
        // Indexed by id so each level finds its group in one lookup; when ids repeat, associateBy
        // keeps the last group.
        val groups = levelListResponse.groups.associateBy { it.id }

        // Resolved once per list and passed down, so every image, animation, badge and reward URL
        // in the list uses the same density.
        val dpi = tmgLevelDpiResolver.dpi.toString()
        return levelListResponse.levels.map { level ->
            Level(
                id = level.id,
                name = level.localizedName,
                group = if (groups.containsKey(level.groupId)) {
                    // getValue cannot throw here because containsKey was checked first; a level
                    // that names an unknown group gets LevelGroup.NONE instead.
                    convertLevelGroup(groups.getValue(level.groupId))
                } else {
                    LevelGroup.NONE
                },
                pointsRequired = level.pointsRequired,
                imageUrl = level.imageUrl(baseUrl, dpi),
                levelUpAnimationUrl = level.levelUpAnimationUrl(baseUrl, dpi),
                badgeJsonUrl = level.badgePlacementUrl(baseUrl, dpi),
                rewardsLocked = convertLevelRewards(level.lockedRewards, baseUrl, dpi, true),
                rewardsUnlocked = convertLevelRewards(level.unlockedRewards, baseUrl, dpi, false)
            )
        }
    }

    /**
     * isLocked is passed through unchanged, so the list a reward came from decides whether it
     * becomes a locked or an unlocked item.
     */
    private fun convertLevelRewards(
        rewards: List<TmgLevelRewardResponse>,
        baseUrl: String?, dpi: String,
        isLocked: Boolean
    ): List<LevelRewardItem> =
        rewards.map { it.toLevelRewardItem(isLocked, baseUrl, dpi) }

    private fun TmgLevelRewardResponse.toLevelRewardItem(isLocked: Boolean, baseUrl: String?, dpi: String) =
        LevelRewardItem(this.localizedName, this.imageUrl(baseUrl, dpi), isLocked)

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException otherwise, which aborts the whole catalog conversion.
     */
    private fun convertLevelGroup(groupResponse: TmgLevelGroupResponse) =
        LevelGroup(
            groupResponse.id,
            groupResponse.localizedName,
            Color.parseColor(groupResponse.hexColor),
            groupResponse.isHidden
        )

    /**
     * The new level must be in the catalog, or first throws NoSuchElementException; the previous
     * level is optional and becomes null when unknown. A message of any other class becomes an
     * UnknownMessage that keeps the original type, application and incompatible action.
     */
    fun convertLevelsRealtimeMessage(message: TmgRealtimeMessage, catalogLevels: List<Level>): RealtimeMessage =
        when (message) {
            is TmgLevelsStreamerLevelChangedMessage -> {
                val level = catalogLevels.first { level -> level.id == message.newLevelId }
                val previousLevel = catalogLevels.firstOrNull { level -> level.id == message.previousLevelId }
                LevelsStreamerLevelChangedMessage(level, previousLevel, message.incompatibleAction, message.reference)
            }
            else -> UnknownMessage(
                message = "Unexpected Levels message: ${message.type}",
                application = message.application,
                type = message.type,
                incompatibleAction = message.incompatibleAction
            )
        }

    /**
     * A null map stays null; the keys are kept and each value is converted.
     */
    fun convertExperiments(map: Map<String, TmgExperimentInfo>?) =
        map?.mapValues { convertExperimentInfo(it.value) }

    fun convertExperimentInfo(info: TmgExperimentInfo) =
        ExperimentInfo(
            name = info.name,
            phaseId = info.phaseId,
            variantId = info.variantId
        )

    /**
     * Fields that TmgProfile lacks get fixed values: a null display name, about and counters, and
     * empty interests and badges. A string template turns the age into text.
     */
    fun convertProfile(tmgProfile: TmgProfile): SnsUserDetails = Profile(
        tmgProfile.id,
        tmgProfile.network,
        tmgProfile.firstName,
        tmgProfile.lastName,
        null,
        "${tmgProfile.age}",
        convertGender(tmgProfile.gender),
        tmgProfile.profileImages?.map { ProfilePhoto(it.square, it.large) },
        convertLocation(tmgProfile.location),
        null,
        emptyList(),
        emptyList(),
        null,
        convertRelations(tmgProfile.relations),
        convertUserBroadcastDetails(tmgProfile.broadcast)
    )

    /**
     * Counters are built only when the response has them, and the same null check lets
     * response.counters be read again for totalFollowers.
     */
    fun convertProfileResponse(response: ProfileResponse) = Profile(
        response.userId,
        response.network,
        response.firstName,
        response.lastName,
        response.displayName,
        response.age,
        convertGender(response.gender),
        response.profileImages?.map { ProfilePhoto(it.square, it.large) },
        convertLocation(response.location),
        response.about,
        response.interests,
        response.badges,
        response.counters?.let { Profile.Counters(it.lifeTimeDiamonds, response.counters.totalFollowers) },
        convertRelations(response.relations),
        convertUserBroadcastDetails(response.broadcastDetails)
    )

    /**
     * Only entries with status 200 are kept, in their original order. Any other status is dropped
     * without error, so the result can be shorter than the input.
     */
    fun convertTmgBatchProfiles(batchProfiles: List<TmgBatchProfile>): List<Profile> {
        val result = ArrayList<Profile>()
        batchProfiles.forEach { (status, response) ->
            if (status == 200) {
                result.add(convertProfileResponse(response))
            }
        }
        return result
    }

    /**
     * Returns a view whose getters read details on each call, and the leaderboard id serves as
     * object id, user id and network user id. Gender, age, display name and relations have fixed
     * placeholder values. fetchIfNeeded returns this same object, so nothing is loaded later.
     */
    private fun convertUserDetails(details: TmgLeaderboardsUserDetails): SnsUserDetails = object : SnsUserDetails {

        override fun getObjectId() = details.id

        override fun getUser() = object : SnsUser {
            override fun getObjectId() = details.id
        }

        override fun getGender() = Gender.UNKNOWN

        override fun getDisplayName() = null

        override fun getNetworkUserId() = details.id

        // The network name is the id's prefix before the first colon, as worked out in
        // convertSocialNetwork.
        override fun getSocialNetwork() = convertSocialNetwork(details.id)

        override fun getUserBroadcastDetails() = convertUserBroadcastDetails(details.broadcast)

        override fun getFirstName() = details.firstName

        override fun getLastName() = details.lastName

        // Both picture getters use only the first image; an empty list gives null.
        override fun getProfilePicSquare() = if (details.images.isEmpty()) {
            null
        } else {
            details.images[0].square
        }

        override fun getProfilePicLarge() = if (details.images.isEmpty()) {
            null
        } else {
            details.images[0].large
        }

        override fun isDataAvailable() = true

        // TextUtils.isEmpty treats null and "" alike. First "x" with an empty last name returns
        // "x", "x" and "y" return "x y", and two empty parts return null rather than a blank.
        override fun getFullName(): String? {
            val first = getFirstName()
            val last = getLastName()
            return when {
                TextUtils.isEmpty(first) && TextUtils.isEmpty(last) -> null
                !TextUtils.isEmpty(first) && TextUtils.isEmpty(last) -> first
                TextUtils.isEmpty(first) && !TextUtils.isEmpty(last) -> last
                else -> "$first $last"
            }
        }

        override fun getAge() = 0

        override fun getCity() = details.location.city

        override fun getRelations() = null

        override fun getState() = details.location.state

        override fun getCountry() = details.location.country

        // False when the broadcast or its talents are missing or empty, and true only when the
        // talents contain TOP_GIFTER. isTopStreamer applies the same rule with TOP_STREAMER.
        override fun isTopGifter(): Boolean =
            (details.broadcast?.takeUnless { it.talents.isNullOrEmpty() }?.talents?.contains(TOP_GIFTER)) == true

        override fun isTopStreamer(): Boolean =
            (details.broadcast?.takeUnless { it.talents.isNullOrEmpty() }?.talents?.contains(TOP_STREAMER)) == true

        override fun fetchIfNeeded(): Single<SnsUserDetails> = Single.just(this)

    }

    /**
     * This and the following config converters each pass the container unchanged to the matching
     * Tmg config class.
     */
    fun convertNorvevikPromoConfig(config: ConfigContainer): NorvevikPromoConfig = TmgNorvevikPromoConfig(config)

    fun convertPodcoinPromoConfig(config: ConfigContainer): PodcoinPromoConfig = TmgPodcoinPromoConfig(config)

    fun convertLevelsConfig(config: ConfigContainer): LevelsConfig = TmgLevelsConfig(config)

    fun convertLeaderboardConfig(config: ConfigContainer): LeaderboardConfig = TmgLeaderboardConfig(config)

    fun convertBattlesConfig(config: ConfigContainer): BattlesConfig = TmgBattlesConfig(config)

    fun convertVideoCallingConfig(config: ConfigContainer): VideoCallingConfig = TmgVideoCallingConfig(config)

    fun convertStreamerInterfaceConfig(config: ConfigContainer): StreamerInterfaceConfig = TmgStreamerInterfaceConfig(config)

    fun convertLiveConfig(config: ConfigContainer): LiveConfig = TmgLiveConfig(config)

    fun convertVideoConfig(config: ConfigContainer): VideoConfig = TmgVideoConfig(config)

    fun convertGiftsConfig(config: ConfigContainer): GiftsConfig = TmgGiftsConfig(config)

    fun convertUnlockablesConfig(config: ConfigContainer): UnlockablesConfig = TmgUnlockablesConfig(config)

    fun convertMagicMenuConfig(config: ConfigContainer): MagicMenuConfig = TmgMagicMenuConfig(config)

    fun convertViewersOverflowConfig(config: ConfigContainer): ViewersOverflowConfig = TmgViewersOverflowConfig(config)

    fun convertIncentivizedVideo(config: ConfigContainer): IncentivizedVideoConfig = TmgIncentivizedVideoConfig(config)

    fun convertTreasureDropConfig(config: ConfigContainer): TreasureDropConfig = TmgTreasureDropConfig(config)

    /**
     * Only jsonElement is taken from the pair. The container is rooted at "$", so config names are
     * looked up from the top of that tree.
     */
    fun convertJsonConfig(configPair: ConfigWithExperiments): ConfigContainer =
        JsonConfigContainer(root = configPair.jsonElement, path = "$")

    fun convertUnlockables(items: List<UnlockablesResponseItem>): List<UnlockableProduct> {
        // A number format for the device's default locale is created once per call and shared by
        // every product built in that call.
        val numberFormat = DecimalFormat.getInstance(Locale.getDefault())
        // Purchase and exchange are optional, so their prices and currency become null when
        // absent. Tags are copied into a HashSet, which drops duplicates.
        return items.map { item ->
            UnlockableProduct(
                item.productId,
                item.purchase?.price,
                item.exchange?.price,
                item.exchange?.currency,
                item.details.productImageUrl,
                item.details.displayName,
                item.details.productUrl,
                item.details.lockedProductImageUrl,
                item.details.liveDate,
                item.details.expirationDate,
                HashSet(item.details.tags),
                item.sortWeight,
                numberFormat
            )
        }
    }

    fun convertUserWarnMessage(message: TmgUserWarningMessage) = SnsUserWarning(
        message.userWarning.warningId,
        message.userWarning.title,
        message.userWarning.body,
        message.userWarning.source,
        message.userWarning.referenceId,
        message.userWarning.type
    )

    /**
     * Options with amount 0 are dropped before conversion, so amounts [0, 100, 500] give a catalog
     * of two options.
     */
    fun convertTreasureDropCatalog(catalog: TmgTreasureDropCatalog) = TreasureDropCatalog(
        catalog.options
            .filter { it.amount != 0 }
            .map(::convertTreasureDropOption)
    )

    fun convertTreasureDropOption(option: TmgTreasureDropOption) = TreasureDropOption(
        option.id,
        option.amount,
        option.winners
    )

    /**
     * Dispatches on the message's runtime class. Status, broadcast and start messages get a fresh
     * average clock delta from delayManager for each message, added to their server timestamps.
     * Created messages use the tag already attached to the message. Anything unmatched is reported
     * to the tracker and returned as is, so callers still receive it.
     */
    fun convertRealtimeMessage(message: TmgRealtimeMessage): RealtimeMessage {
        return when (message) {
            is TmgUnknownMessage -> UnknownMessage(message.message)
            is TmgErrorMessage -> ErrorMessage(message.error, message.type)
            is TmgBattleCreatedMessage -> convertBattleCreatedMessage(message, message.convertedTag)
            is TmgBattleStatusMessage -> convertBattleStatusMessage(message, delayManager.calculateAverageDeltaInSeconds())
            is TmgBattleBroadcastMessage -> convertBattleBroadcastMessage(message, delayManager.calculateAverageDeltaInSeconds())
            is TmgBattleStartMessage -> convertBattleStartMessage(message, delayManager.calculateAverageDeltaInSeconds())
            is TmgBattleEndMessage -> convertBattleEndMessage(message)
            is TmgBattleTopFansListMessage -> convertBattlesTopFanList(message)
            is TmgBattlesRematchMessage -> convertBattleRematch(message)
            is TmgBattleVoteMessage -> convertBattleVoteMessage(message)
            is TmgVideoCallMessage -> convertVideoCallRealtimeMessage(message)
            is TmgNextDateMessage -> convertNextDateRealtimeMessage(message)
            else -> {
                tracker.trackException(SnsException("Message was not explicitly converted: ${message.type}, ${message.javaClass.simpleName}"))
                message
            }
        }
    }

    /**
     * Only the game-started message has a domain form. Any other NextDate message becomes an
     * UnknownMessage that keeps its type, application and incompatible action.
     */
    private fun convertNextDateRealtimeMessage(message: TmgRealtimeMessage): RealtimeMessage =
        when (message) {
            is TmgNextDateGameStartedMessage -> NextDateStartedMessage(
                convertNextDateGameData(message)
            )
            else -> UnknownMessage(
                message = "Unexpected NextDate message: ${message.type}",
                application = message.application,
                type = message.type,
                incompatibleAction = message.incompatibleAction
            )
        }

    private fun convertNextDateGameData(message: TmgNextDateGameStartedMessage) =
        SnsNextDateGameData(
            gameId = message.gameId,
            lat = message.lat,
            lon = message.lon,
            targetGender = message.targetGender,
            targetAgeFrom = message.targetAgeFrom,
            targetAgeTo = message.targetAgeTo,
            createdAt = message.createdAt
        )

    /**
     * The message type, not the class, picks the domain wrapper, because all six call types share
     * TmgVideoCallMessage, and each wrapper gets the same converted payload. An unlisted type is
     * tracked and passed through unchanged.
     */
    private fun convertVideoCallRealtimeMessage(message: TmgVideoCallMessage): RealtimeMessage {
        return when (message.type) {
            MessageType.VIDEO_CALL_ACCEPT_CALL -> VideoCallAcceptCallMessage(convertVideoCallResponse(message.payload))
            MessageType.VIDEO_CALL_CALL -> VideoCallCallMessage(convertVideoCallResponse(message.payload))
            MessageType.VIDEO_CALL_TIMEOUT -> VideoCallTimeoutMessage(convertVideoCallResponse(message.payload))
            MessageType.VIDEO_CALL_REJECT -> VideoCallRejectMessage(convertVideoCallResponse(message.payload))
            MessageType.VIDEO_CALL_HANG_UP -> VideoCallHangUpMessage(convertVideoCallResponse(message.payload))
            MessageType.VIDEO_CALL_CANCEL -> VideoCallCancelMessage(convertVideoCallResponse(message.payload))
            else -> {
                tracker.trackException(SnsException("Video Call Message was not explicitly converted: ${message.type}, ${message.javaClass.simpleName}"))
                message
            }
        }
    }

    /**
     * State strings are matched exactly and with case, so "canceled" maps to CANCELLED, while
     * "Canceled" or any unknown value falls to NONE.
     */
    fun convertVideoCallResponse(message: TmgVideoCallResponse): VideoCallResponse {
        return VideoCallResponse(channelName = message.channelName,
            callerId = message.callerId,
            calleeId = message.calleeId,
            state = when (message.state) {
                "dialing" -> VideoCallState.DIALING
                "accepted" -> VideoCallState.ACCEPTED
                "rejected" -> VideoCallState.REJECTED
                "canceled" -> VideoCallState.CANCELLED
                else -> VideoCallState.NONE
            },
            remoteUserId = message.streamClientId.remote,
            localUserId = message.streamClientId.local)
    }

    fun convertBattleRematch(rematch: TmgBattlesRematchMessage) =
        BattleRematchMessage(BattleRematchStatus.from(rematch.status))

    fun convertBattleEndMessage(message: TmgBattleEndMessage) =
        BattleEndMessage(message.battleId, BattleEndReason.from(message.reason))

    /**
     * The server round end time is shifted by the mean delta, e.g. 1000 with a delta of 3 becomes
     * 1003.
     */
    fun convertBattleStartMessage(message: TmgBattleStartMessage, meanDeltaInSeconds: Long) =
        BattleStartMessage(
             message.roundEndTime + meanDeltaInSeconds
        )

    fun convertBattleCreatedMessage(message: TmgBattleCreatedMessage, tag: SnsTag): BattleCreatedMessage {
        val battle = convertBattle(message, tag)
        return BattleCreatedMessage(battle, message.incompatibleAction)
    }

    /**
     * Only battleEndTime is shifted by the delta; timeRemaining is passed through unchanged.
     */
    fun convertBattleStatusMessage(message: TmgBattleStatusMessage, meanDeltaInSeconds: Long) =
        BattleStatusMessage(
            message.tag,
            message.battleId,
            message.timeRemaining,
            message.battleEndTime + meanDeltaInSeconds,
            convertBattlers(message.streamers),
            message.winnerId,
            message.disqualifiedUserId,
            BattlesRoundResult.from(message.roundResult)
        )

    /**
     * Client ids are parsed as Long and truncated to Int, so "4294967297" becomes 1. A null or
     * non-numeric id becomes null instead of throwing.
     */
    fun convertBattlers(streamers: List<TmgBattler>): List<Battler> {
        val battlers = mutableListOf<Battler>()
        streamers.forEach { battle ->
            battlers.add(
                Battler(battle.broadcastId, battle.userId, battle.streamClientId?.toLongOrNull()?.toInt(), battle.votes)
            )
        }
        return battlers
    }

    /**
     * The round start is always shifted. Round end and battle end are shifted when present and
     * become 0L when missing.
     */
    fun convertBattleBroadcastMessage(message: TmgBattleBroadcastMessage, meanDeltaInSeconds: Long) =
        BattlesBroadcastMessage(
             message.battleId,
             convertBattleStreamerInfo(message.streamIds),
             message.roundStartTimeEpochInSeconds + meanDeltaInSeconds,
            message.roundEndTimeEpochInSeconds?.plus(meanDeltaInSeconds) ?: 0L,
            message.battleEndTimeEpochInSeconds?.plus(meanDeltaInSeconds) ?: 0L,
             message.isRematch
        )

    /**
     * Both client ids are parsed with NumberUtils.parseLong and then truncated to Int. Unlike
     * convertBattlers, these ids are never null.
     */
    fun convertBattleStreamerInfo(streamers: List<TmgBattleStreamerInfo>): List<BattleStreamerInfo> =
        streamers.map { BattleStreamerInfo(it.userId, NumberUtils.parseLong(it.battleStreamClientId).toInt(), NumberUtils.parseLong(it.originalStreamClientId).toInt()) }

    /**
     * The network name is the text before the first colon, e.g. "net:123" gives "net"; an id
     * without a colon gives a null name.
     */
    fun convertSocialNetwork(network: String): SnsSocialNetwork {
        val index = network.indexOf(':')
        val networkName = if (index == -1) null else network.substring(0, index)

        return object : SnsSocialNetwork {
            override fun name(): String? = networkName
        }
    }

    /**
     * A null or empty last name yields the first name alone, with no trailing space.
     */
    fun convertFullName(firstName: String, lastName: String?) =
        if (lastName.isNullOrEmpty()) firstName else "$firstName $lastName"

    /**
     * Matches ignoring case, so "M", "male" and "MALE" all give MALE; null or any other text gives
     * UNKNOWN.
     */
    fun convertGender(apiValue: String?): Gender {
        return when {
            "male".equals(apiValue, ignoreCase = true) -> Gender.MALE
            "m".equals(apiValue, ignoreCase = true) -> Gender.MALE
            "female".equals(apiValue, ignoreCase = true) -> Gender.FEMALE
            "f".equals(apiValue, ignoreCase = true) -> Gender.FEMALE
            else -> Gender.UNKNOWN
        }
    }

    /**
     * A missing location maps to Location.NONE rather than null, and missing relations map to a
     * default SnsRelations, so neither result is null.
     */
    fun convertLocation(tmgLocation: TmgLocation?): Profile.Location =
        if (tmgLocation == null) {
            Profile.Location.NONE
        } else {
            Profile.Location(tmgLocation.country, tmgLocation.state, tmgLocation.city)
        }

    fun convertRelations(relations: TmgRelations?): SnsRelations =
        if (relations == null) {
            SnsRelations()
        } else {
            SnsRelations(relations.following, relations.blocked)
        }

    /**
     * Null stays null at both levels. No broadcast gives null details, and details without a
     * recent broadcast carry a null SnsMostRecentBroadcast.
     */
    fun convertUserBroadcastDetails(tmgUserBroadcastDetails: TmgUserBroadcastDetails?): SnsUserBroadcastDetails? =
         tmgUserBroadcastDetails?.let {
             SnsUserBroadcastDetails(it.viewers, it.id, it.talents, convertMostRecentbroadcast(it.mostRecentBroadcast))
         }

    fun convertMostRecentbroadcast(tmgMostRecentBroadcast: TmgMostRecentBroadcast?): SnsMostRecentBroadcast? =
        tmgMostRecentBroadcast?.let {
            SnsMostRecentBroadcast(it.updatedAt, it.isActive)
        }

    /**
     * The user is wrapped by convertUserDetails, so its fields are read from the leaderboard
     * item's user on demand.
     */
    fun convertLeaderboardItem(leaderboardItem: TmgLeaderboardItem) =
        SnsTopFansLeaderboardViewer(leaderboardItem.score, convertUserDetails(leaderboardItem.user))

    /**
     * The cursor is kept only when hasMore is set, so a nextCursor sent with hasMore false is
     * ignored and paging stops. Every battle is marked ACTIVE whatever the server reports, and its
     * tag is resolved through tagResolver.
     */
    fun convertBattleSearchResponseToCollection(response: TmgBattlesSearchResponse, tagResolver: TagResolver): ScoredCollection<SnsBattle> {
        val cursor = if (response.metadata.hasMore) {
            response.metadata.nextCursor
        } else {
            null
        }
        val battles = response.battles.map { battle ->
            SnsBattle(
                battle.battleId,
                tagResolver.from(battle.tag),
                BattleState.ACTIVE,
                streamers = convertBattleStreamers(battle.streamers)
            )
        }
        return ScoredCollection(battles, cursor)
    }

    /**
     * A battle feature without a supplied tag builds one from its raw tag, passed as both SnsTag
     * arguments, and its times are shifted by meanDeltaInSeconds. Treasure drop and unknown
     * features are mapped directly, and any other subtype throws IllegalStateException.
     */
    fun convertFeature(feature: TmgSnsFeature, tag: SnsTag?, meanDeltaInSeconds: Long): SnsFeature {
        val incompatibleFeatureAction = UnsupportedFeatureAction.from(feature.incompatibleAction)
        return when (feature) {
            is TmgSnsBattleFeature -> {
                val tag = tag ?: SnsTag(feature.battle.tag, feature.battle.tag)
                val battle = convertBattle(feature.battle, tag, meanDeltaInSeconds)
                SnsBattlesFeature(battle, incompatibleFeatureAction)
            }
            is TmgSnsTreasureDropFeature -> {
                val treasureDrop = convertTreasureDrop(feature.treasureDrop)
                SnsTreasureDropFeature(treasureDrop, incompatibleFeatureAction)
            }
            is TmgSnsUnknownFeature -> {
                SnsUnknownFeature(feature.type, feature.payload, incompatibleFeatureAction)
            }
            else -> {
                throw IllegalStateException(
                    "Unable to convert feature type ${feature.incompatibleAction}"
                )
            }
        }
    }

    fun convertTreasureDrop(treasureDrop: TmgSnsTreasureDrop) =
        SnsTreasureDrop(
            treasureDrop.broadcastId,
            treasureDrop.treasureDropId,
            treasureDrop.owner,
            treasureDrop.totalRewardAmount,
            treasureDrop.winnerSlots
        )

    /**
     * The state comes from the server value. Round start and end are shifted by the delta when
     * present and become 0L when null.
     */
    fun convertBattle(tmgBattle: TmgSnsBattle, tag: SnsTag, meanDeltaInSeconds: Long) =
        SnsBattle(
            tmgBattle.battleId,
            tag,
            BattleState.from(tmgBattle.state),
            roundDurationSeconds = tmgBattle.roundDurationSeconds,
        timeRemainingPillDurationSeconds = tmgBattle.timeRemainingPillDurationSeconds,
            cooldownSeconds = tmgBattle.cooldownSeconds,
        roundStartTime = tmgBattle.roundStartTime?.plus(meanDeltaInSeconds) ?: 0L,
            roundEndTime = tmgBattle.roundEndTime?.plus(meanDeltaInSeconds) ?: 0L,
            streamers = convertBattleStreamers(tmgBattle.streamers))

    /**
     * A newly created battle is always CREATED and has no round times, so those fields take
     * SnsBattle's defaults.
     */
    fun convertBattle(message: TmgBattleCreatedMessage, tag: SnsTag) =
        SnsBattle(
            message.battleId,
            tag,
            BattleState.CREATED,
            roundDurationSeconds = message.roundDurationSeconds,
            timeRemainingPillDurationSeconds = message.timeRemainingPillDurationSeconds,
            cooldownSeconds = message.cooldownSeconds,
            streamers = convertBattleStreamers(message.streamers)
    )

    /**
     * An id that Strings.isEmpty reports as empty gives null. Otherwise Long.parseLong throws
     * NumberFormatException on non-numeric text, unlike convertBattlers, and the value is
     * truncated to Int. Top fans are sorted by amount, highest first, and a missing list becomes
     * empty.
     */
    fun convertBattleStreamers(streamers: List<TmgBattleStreamer>): List<BattleStreamer> =
        streamers.map { tmgStreamer ->
            BattleStreamer(
                tmgStreamer.broadcastId,
                tmgStreamer.userId,
                if (Strings.isEmpty(tmgStreamer.streamClientId)) {
                    null
                } else {
                    java.lang.Long.parseLong(tmgStreamer.streamClientId).toInt()
                },
                tmgStreamer.winsCount,
                tmgStreamer.lifetimeDiamondsEarned,
                tmgStreamer.votes,
                convertProfile(tmgStreamer.profile),
                tmgStreamer.topFans?.map(::convertTopFan)?.sortedByDescending(SnsTopFan::amount) ?: emptyList()
            )
        }

    fun convertTopFan(topFan: TmgTopFan) =
        SnsTopFan(topFan.userId, topFan.amount, convertProfile(topFan.profile))

    /**
     * Here the fans keep the order the server sent, unlike convertBattleStreamers, which sorts
     * them by amount.
     */
    fun convertBattlesTopFanList(topFansList: TmgBattleTopFansListMessage): SnsBattleTopFansListMessage =
        SnsBattleTopFansListMessage(topFansList.battleId, topFansList.broadcastId, topFansList.topFans.map(::convertTopFan))

    fun convertBattleVoteMessage(message: TmgBattleVoteMessage) = BattleVoteMessage(message.userId, message.voterId, convertBattleVote(message.vote))

    fun convertBattleVote(vote: TmgBattleVote) = BattleVote(vote.productId, vote.value)

    /**
     * Talent names that isTopGifter and isTopStreamer look for in a broadcast's talents.
     */
    companion object {
        const val TOP_GIFTER = "topGifter"
        const val TOP_STREAMER = "topStreamer"
    }
}
