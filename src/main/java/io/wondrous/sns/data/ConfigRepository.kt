package io.wondrous.sns.data

import io.reactivex.Observable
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
    fun getVideoConfig(): Observable<VideoConfig>

    fun getBroadcasterConfig(): Observable<BroadcasterConfig>

    fun getBattlesConfig(): Observable<BattlesConfig>

    fun getBroadcastChatConfig(): Observable<BroadcastChatConfig>

    fun getFeedbackConfig(): Observable<FeedbackConfig>

    fun getFeedConfig(): Observable<FeedConfig>

    fun getGiftsConfig(): Observable<GiftsConfig>

    fun getUnlockablesConfig(): Observable<UnlockablesConfig>

    fun getLeaderboardConfig(): Observable<LeaderboardConfig>

    fun getLevelsConfig(): Observable<LevelsConfig>

    fun getIncentivizedVideoConfig(): Observable<IncentivizedVideoConfig>

    fun getMagicMenuConfig(): Observable<MagicMenuConfig>

    fun getLiveConfig(): Observable<LiveConfig>

    fun getLegacyHostConfig(): LegacyHostAppConfig

    /**
     * Configs are grouped by feature, so each screen subscribes only to the section it uses.
     */
    fun getStreamerInterfaceConfig(): Observable<StreamerInterfaceConfig>

    fun getPodcoinPromoConfig(): Observable<PodcoinPromoConfig>

    fun getTreasureDropConfig(): Observable<TreasureDropConfig>

    fun getNorvevikPromoConfig(): Observable<NorvevikPromoConfig>

    fun getVideoCallingConfig(): Observable<VideoCallingConfig>

    /**
     * Adding a getter here means every implementation must supply it, since the interface gives no
     * default.
     */
    fun getViewersOverflowConfig(): Observable<ViewersOverflowConfig>
}
