/*
 * Declares one accessor for each service client, plus the server delay manager and the auth
 * callback. Callers fetch clients from here instead of building them. The component class in this
 * document overrides the same accessors: most return one shared instance per component, while
 * liveApi and tmgRelationsApi return a new wrapper on each call.
 */
package io.wondrous.sns.api.tmg;

import io.wondrous.sns.api.tmg.advideo.TmgAdVideoApi;
import io.wondrous.sns.api.tmg.battles.TmgBattlesApi;
import io.wondrous.sns.api.tmg.chat.TmgChatApi;
import io.wondrous.sns.api.tmg.config.TmgConfigApi;
import io.wondrous.sns.api.tmg.di.ServerDelayManager;
import io.wondrous.sns.api.tmg.economy.TmgEconomyApi;
import io.wondrous.sns.api.tmg.leaderboards.TmgLeaderboardsApi;
import io.wondrous.sns.api.tmg.levels.TmgLevelsApi;
import io.wondrous.sns.api.tmg.live.TmgLiveApi;
import io.wondrous.sns.api.tmg.metadata.TmgMetadataApi;
import io.wondrous.sns.api.tmg.nextdate.TmgNextDateApi;
import io.wondrous.sns.api.tmg.payments.TmgPaymentsApi;
import io.wondrous.sns.api.tmg.profile.TmgProfileApi;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi;
import io.wondrous.sns.api.tmg.relations.TmgRelationsApi;
import io.wondrous.sns.api.tmg.shoutouts.TmgShoutoutApi;
import io.wondrous.sns.api.tmg.streamerbonus.TmgStreamerBonusApi;
import io.wondrous.sns.api.tmg.streamhistory.TmgStreamHistoryApi;
import io.wondrous.sns.api.tmg.treasuredrop.TmgTreasureDropApi;
import io.wondrous.sns.api.tmg.videochat.TmgVideoChat;
import io.wondrous.sns.api.tmg.videochat.VideoChatSocket;
import io.wondrous.sns.api.videocall.TmgVideoCall;
import io.wondrous.sns.callbacks.AuthCallback2;

public interface TmgApiLibrary {

    TmgAdVideoApi adVideoApi();

    TmgBattlesApi battlesApi();

    /**
     * Despite its name, this returns the metadata client.
     */
    TmgMetadataApi broadcastApi();

    TmgChatApi chatApi();

    TmgConfigApi configApi();

    /**
     * In the component, this is the same instance that is handed to the server-date interceptor.
     */
    ServerDelayManager delayManager();

    TmgLevelsApi levelsApi();

    TmgLiveApi liveApi();

    /**
     * Returns the auth callback supplied when the component was built, not a network client.
     */
    AuthCallback2 logger();

    TmgNextDateApi nextDateApi();

    TmgPaymentsApi paymentsApi();

    TmgProfileApi profileApi();

    TmgRealtimeApi realtimeApi();

    TmgShoutoutApi shoutoutApi();

    TmgEconomyApi tmgEconomyApi();

    TmgLeaderboardsApi tmgLeaderboardsApi();

    TmgRelationsApi tmgRelationsApi();

    TmgStreamHistoryApi tmgStreamHistoryApi();

    TmgStreamerBonusApi tmgStreamerBonusApi();

    TmgTreasureDropApi tmgTreasureDropApi();

    TmgVideoCall videoCallApi();

    TmgVideoChat videoChatApi();

    VideoChatSocket videoChatSocket();
}
