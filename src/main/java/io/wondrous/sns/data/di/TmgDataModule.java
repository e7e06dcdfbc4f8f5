/*
 * Supplies the bindings for TmgDataComponent: abstract methods tie each repository interface, and
 * the purchase persistence layer, to a concrete Tmg class, while static methods build shared
 * helpers. The helpers are a Gson instance with custom deserializers, two density-based values
 * read from the Context's display metrics, and a composite of config-container callbacks. Each
 * helper is singleton-scoped, so one instance serves the whole component once it has been created.
 */
package io.wondrous.sns.data.di;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meetme.gson.adapters.kotlin.KotlinTypeAdapterFactory;

import io.wondrous.sns.api.economy.utils.TmgGiftImageSize;
import io.wondrous.sns.api.tmg.levels.model.TmgLevelDpiResolver;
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
import io.wondrous.sns.data.TmgBattlesRepository;
import io.wondrous.sns.data.TmgConfigRepository;
import io.wondrous.sns.data.TmgLeaderboardsRepository;
import io.wondrous.sns.data.TmgMetadataRepository;
import io.wondrous.sns.data.TmgNextDateRepository;
import io.wondrous.sns.data.TmgPaymentsRepository;
import io.wondrous.sns.data.TmgProfileRepository;
import io.wondrous.sns.data.TmgRelationsRepository;
import io.wondrous.sns.data.TmgStreamHistoryRepository;
import io.wondrous.sns.data.TmgStreamerBonusRepository;
import io.wondrous.sns.data.TmgTreasureDropRepository;
import io.wondrous.sns.data.TmgVideoCallRepository;
import io.wondrous.sns.data.TmgVideoChatRepository;
import io.wondrous.sns.data.TreasureDropRepository;
import io.wondrous.sns.data.VideoCallRepository;
import io.wondrous.sns.data.VideoChatRepository;
import io.wondrous.sns.data.ad.video.TmgAdVideoRepository;
import io.wondrous.sns.data.config.CompositeConfigContainerCallbacks;
import io.wondrous.sns.data.config.ConfigContainer;
import io.wondrous.sns.data.config.internal.DebugConfigContainerCallbacks;
import io.wondrous.sns.data.config.internal.SnsLoggerConfigContainerCallbacks;
import io.wondrous.sns.data.economy.TmgGiftsRepository;
import io.wondrous.sns.data.economy.TmgShoutoutsRepository;
import io.wondrous.sns.data.economy.purchases.TmgLocalPurchaseInfoPersistenceLayer;
import io.wondrous.sns.data.economy.purchases.TmgLocalPurchaseInfoRepository;
import io.wondrous.sns.data.economy.purchases.TmgLocalPurchasePersistenceLayerFileImpl;
import io.wondrous.sns.data.levels.TmgLevelRepository;
import io.wondrous.sns.data.messages.TmgRealtimeMessage;
import io.wondrous.sns.data.model.MessageType;
import io.wondrous.sns.data.model.UnsupportedFeatureAction;
import io.wondrous.sns.data.tmg.converter.MessageTypeDeserializer;
import io.wondrous.sns.data.tmg.converter.RealtimeMessageDeserializer;
import io.wondrous.sns.data.tmg.converter.UnsupportedFeatureActionDeserializer;

import javax.inject.Provider;
import javax.inject.Singleton;

public abstract class TmgDataModule {

    /**
     * Each abstract binding lets a consumer ask for the interface and receive the Tmg class named
     * as the parameter; that class must itself be injectable for the graph to resolve.
     */
    abstract ConfigRepository bindsConfigRepository(TmgConfigRepository gatekeeperRepository);

    abstract BattlesRepository bindsBattlesRepository(TmgBattlesRepository battlesRepository);

    abstract SnsProfileRepository bindsProfileRepository(TmgProfileRepository profileRepository);

    abstract LevelRepository bindLevelRepository(TmgLevelRepository profileRepository);

    abstract VideoChatRepository bindsVideoChatRepository(TmgVideoChatRepository purchaseInfoRepository);

    abstract GiftsRepository bindsGiftsRepository(TmgGiftsRepository giftsRepository);

    abstract ShoutoutsRepository bindsShoutoutsRepository(TmgShoutoutsRepository shoutoutsRepository);

    /**
     * PurchaseInfoRepository resolves to a local repository, and its persistence interface is
     * bound on the next line to a file-based implementation, so the two bindings go together.
     */
    abstract PurchaseInfoRepository bindsPurchaseInfoRepository(TmgLocalPurchaseInfoRepository purchaseInfoRepository);

    abstract TmgLocalPurchaseInfoPersistenceLayer bindsPurchasePersistenceLayer(TmgLocalPurchasePersistenceLayerFileImpl impl);

    abstract TreasureDropRepository bindsTreasureDropRepository(TmgTreasureDropRepository treasureDropRepository);

    abstract StreamerBonusRepository bindsStreamerBonusRepository(TmgStreamerBonusRepository streamerBonusRepository);

    abstract StreamHistoryRepository bindsStreamHistoryRepository(TmgStreamHistoryRepository streamHistoryRepository);


    abstract VideoCallRepository bindsVideoCallRepository(TmgVideoCallRepository videoChatRepository);

    abstract NextDateRepository bindsNextDateRepository(TmgNextDateRepository nextDateRepository);

    abstract PaymentsRepository bindsPaymentRepository(TmgPaymentsRepository paymentsRepository);

    abstract SnsLeaderboardsRepository bindsSnsLeaderboardsRepository(TmgLeaderboardsRepository leaderboardsRepository);

    abstract MetadataRepository bindsMetaDataRepository(TmgMetadataRepository metadataRepository);

    abstract AdVideoRepository bindsAdVideoRepository(TmgAdVideoRepository adVideoRepository);

    abstract RelationsRepository bindsRelationsRepository(TmgRelationsRepository relationsRepository);

    /**
     * Gson consults later registrations first, so the three exact-type deserializers take
     * precedence over the Kotlin adapter factory for TmgRealtimeMessage, MessageType and
     * UnsupportedFeatureAction; other types fall to the factory or Gson's built-in adapters.
     */
    @Singleton
    static Gson providesGson() {
        return new GsonBuilder()
            .registerTypeAdapterFactory(new KotlinTypeAdapterFactory())
            .registerTypeAdapter(TmgRealtimeMessage.class, new RealtimeMessageDeserializer())
            .registerTypeAdapter(MessageType.class, new MessageTypeDeserializer())
            .registerTypeAdapter(UnsupportedFeatureAction.class, new UnsupportedFeatureActionDeserializer())
            .create();
    }

    /**
     * Singleton scope means the density is read once per component, so a later change in display
     * metrics does not reach this value.
     */
    @Singleton
    static TmgGiftImageSize providesGiftImageSize(Context context) {
        // densityDpi is the screen's dots per inch; for example, a device reporting 480 passes 480
        // to fromDeviceDensity, which chooses the gift image size from it.
        return TmgGiftImageSize.fromDeviceDensity(context.getResources().getDisplayMetrics().densityDpi);
    }

    /**
     * Returns the composite under the Callbacks interface, so adding members here changes no
     * consumer; singleton scope keeps one composite, and so one set of registered callbacks, per
     * component.
     */
    @Singleton
    static ConfigContainer.Callbacks provideConfigContainerCallbacks(
            SnsLoggerConfigContainerCallbacks loggerCallbacks, Provider<DebugConfigContainerCallbacks> debugCallbacks) {
        // only the logger callbacks are registered; the debug provider is not used
        CompositeConfigContainerCallbacks composite = new CompositeConfigContainerCallbacks();
        composite.add(loggerCallbacks);
        return composite;
    }

    /**
     * Reads the same densityDpi as the gift size provider, so both helpers see one density value,
     * captured once per component.
     */
    @Singleton
    static TmgLevelDpiResolver providesDpiResolver(Context context) {
        return new TmgLevelDpiResolver(context.getResources().getDisplayMetrics().densityDpi);
    }
}
