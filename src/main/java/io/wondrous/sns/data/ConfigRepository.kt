package io.wondrous.sns.data

import f.b.u
import io.wondrous.sns.data.config.BattlesConfig
import io.wondrous.sns.data.config.BroadcastChatConfig
import io.wondrous.sns.data.config.BroadcasterConfig
import io.wondrous.sns.data.config.FeedConfig
import io.wondrous.sns.data.config.FeedbackConfig
import io.wondrous.sns.data.config.GiftsConfig
import io.wondrous.sns.data.config.IncentivizedVideoConfig
import io.wondrous.sns.data.config.LeaderboardConfig
import io.wondrous.sns.data.config.LegacyHostAppConfig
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

/**
 * Each getter returns a u of its config type, except getLegacyHostConfig. That one is returned
 * directly, so callers read it synchronously without subscribing.
 */
interface ConfigRepository {
    fun getVideoConfig(): u<VideoConfig>

    fun getBroadcasterConfig(): u<BroadcasterConfig>

    fun getBattlesConfig(): u<BattlesConfig>

    fun getBroadcastChatConfig(): u<BroadcastChatConfig>

    fun getFeedbackConfig(): u<FeedbackConfig>

    fun getFeedConfig(): u<FeedConfig>

    fun getGiftsConfig(): u<GiftsConfig>

    fun getUnlockablesConfig(): u<UnlockablesConfig>

    fun getLeaderboardConfig(): u<LeaderboardConfig>

    fun getLevelsConfig(): u<LevelsConfig>

    fun getIncentivizedVideoConfig(): u<IncentivizedVideoConfig>

    fun getMagicMenuConfig(): u<MagicMenuConfig>

    fun getLiveConfig(): u<LiveConfig>

    fun getLegacyHostConfig(): LegacyHostAppConfig

    /**
     * Configs are grouped by feature, so each screen subscribes only to the section it uses.
     */
    fun getStreamerInterfaceConfig(): u<StreamerInterfaceConfig>

    fun getPodcoinPromoConfig(): u<PodcoinPromoConfig>

    fun getTreasureDropConfig(): u<TreasureDropConfig>

    fun getNorvevikPromoConfig(): u<NorvevikPromoConfig>

    fun getVideoCallingConfig(): u<VideoCallingConfig>

    /**
     * Adding a getter here means every implementation must supply it, since the interface gives no
     * default.
     */
    fun getViewersOverflowConfig(): u<ViewersOverflowConfig>
}
