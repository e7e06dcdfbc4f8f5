/*
 * Declares the singleton-scoped graph that builds every repository the data layer exposes from
 * three external inputs: an Android context, a legacy host-app config and the TMG API library.
 * Callers set those inputs on the Builder, call build, then read repositories through the
 * accessors; TmgDataComponentBridge copies all of them into an SNS data component builder.
 */
package io.wondrous.sns.data.di;

import android.content.Context;

import io.wondrous.sns.api.tmg.TmgApiLibrary;
import io.wondrous.sns.data.AdVideoRepository;
import io.wondrous.sns.data.BattlesRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.LevelRepository;
import io.wondrous.sns.data.MetadataRepository;
import io.wondrous.sns.data.NextDateRepository;
import io.wondrous.sns.data.PaymentsRepository;
import io.wondrous.sns.data.PurchaseInfoRepository;
import io.wondrous.sns.data.RelationsRepository;
import io.wondrous.sns.data.ShoutoutsRepository;
import io.wondrous.sns.data.SnsLeaderboardsRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.StreamHistoryRepository;
import io.wondrous.sns.data.StreamerBonusRepository;
import io.wondrous.sns.data.TreasureDropRepository;
import io.wondrous.sns.data.VideoCallRepository;
import io.wondrous.sns.data.VideoChatRepository;
import io.wondrous.sns.data.config.LegacyHostAppConfig;

import javax.inject.Singleton;

@Singleton
public interface TmgDataComponent {

    /**
     * Each accessor returns the binding for its interface type; TmgDataModule decides which Tmg
     * implementation stands behind it.
     */
    BattlesRepository battlesRepo();

    ConfigRepository configRepo();

    LevelRepository levelRepository();

    SnsProfileRepository profileRepo();

    GiftsRepository giftsRepo();

    ShoutoutsRepository shoutoutsRepo();

    PurchaseInfoRepository purchaseInfoRepo();

    TreasureDropRepository treasureDropRepo();

    StreamerBonusRepository streamerBonusRepository();

    StreamHistoryRepository streamHistoryRepository();

    VideoChatRepository videoChatRepo();

    VideoCallRepository videoCallRepo();

    PaymentsRepository paymentsRepository();

    NextDateRepository nextDateRepository();

    SnsLeaderboardsRepository snsLeaderboardsRepo();

    MetadataRepository metadataRepository();

    AdVideoRepository adVideoRepository();

    RelationsRepository relationsRepo();

    /**
     * Collects the external inputs the graph draws on, such as the Context that TmgDataModule
     * reads screen density from; set them before calling build.
     */
    interface Builder {
        TmgDataComponent.Builder context(Context context);

        TmgDataComponent.Builder hostAppConfig(LegacyHostAppConfig hostAppConfig);

        TmgDataComponent.Builder tmgApi(TmgApiLibrary api);

        /**
         * Returns a component whose singleton-scoped bindings are shared by every accessor call on
         * that same instance.
         */
        TmgDataComponent build();
    }
}
