/*
 * Contract for reading each feature area's configuration, mostly as an Observable.
 */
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
 * Implementations choose where each value comes from; TmgConfigRepository reads most of them from
 * one shared remote container. It falls back to a default object on error, and serves broadcaster,
 * chat, feed and feedback values from the host app config. Callers should subscribe again to pick
 * up a newer config rather than expect further emissions.
 */
interface ConfigRepository {
    val videoConfig: Observable<VideoConfig>
    val broadcasterConfig: Observable<BroadcasterConfig>
    val battlesConfig: Observable<BattlesConfig>
    val broadcastChatConfig: Observable<BroadcastChatConfig>
    val feedbackConfig: Observable<FeedbackConfig>
    val feedConfig: Observable<FeedConfig>
    val giftsConfig: Observable<GiftsConfig>
    val unlockablesConfig: Observable<UnlockablesConfig>
    val leaderboardConfig: Observable<LeaderboardConfig>
    val levelsConfig: Observable<LevelsConfig>
    val incentivizedVideoConfig: Observable<IncentivizedVideoConfig>
    val magicMenuConfig: Observable<MagicMenuConfig>
    val liveConfig: Observable<LiveConfig>
    /**
     * The only member exposed as a plain value rather than an Observable, so it can be read
     * synchronously without subscribing.
     */
    val legacyHostConfig: LegacyHostAppConfig
    val streamerInterfaceConfig: Observable<StreamerInterfaceConfig>
    val podcoinPromoConfig: Observable<PodcoinPromoConfig>
    val treasureDropConfig: Observable<TreasureDropConfig>
    val norvevikPromoConfig: Observable<NorvevikPromoConfig>
    val videoCallingConfig: Observable<VideoCallingConfig>
    val viewersOverflowConfig: Observable<ViewersOverflowConfig>
}
