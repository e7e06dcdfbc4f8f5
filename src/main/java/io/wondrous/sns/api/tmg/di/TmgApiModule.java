/*
 * Wires the API layer's object graph. One Gson with polymorphic adapters feeds one Retrofit, which
 * runs on an OkHttpClient derived from the app's client, and every service interface is created
 * from that Retrofit. Requests start with a placeholder base URL that the host interceptor, placed
 * first in the chain, rewrites to the configured origin, so no service is tied to a fixed address.
 * A second client, tuned separately and without those interceptors, is offered under its own name
 * for realtime use.
 */
package io.wondrous.sns.api.tmg.di;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meetme.gson.adapters.kotlin.KotlinTypeAdapterFactory;
import com.meetme.gson.adapters.runtime.RuntimeTypeAdapterFactory;

import okhttp3.OkHttpClient;

import io.wondrous.sns.api.economy.config.TmgEconomyConfig;
import io.wondrous.sns.api.economy.utils.TmgGiftUrl;
import io.wondrous.sns.api.tmg.TmgApiConfig;
import io.wondrous.sns.api.tmg.advideo.TmgAdVideoApi;
import io.wondrous.sns.api.tmg.battles.TmgBattlesApi;
import io.wondrous.sns.api.tmg.chat.TmgChatApi;
import io.wondrous.sns.api.tmg.config.TmgConfigApi;
import io.wondrous.sns.api.tmg.config.internal.ConfigWithExperimentsTypeAdapterFactory;
import io.wondrous.sns.api.tmg.economy.TmgEconomyApi;
import io.wondrous.sns.api.tmg.economy.adapter.GiftDetailsInstanceCreator;
import io.wondrous.sns.api.tmg.economy.model.GiftDetails;
import io.wondrous.sns.api.tmg.leaderboards.TmgLeaderboardsApi;
import io.wondrous.sns.api.tmg.levels.TmgLevelsApi;
import io.wondrous.sns.api.tmg.live.internal.LiveApi;
import io.wondrous.sns.api.tmg.metadata.TmgMetadataApi;
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsBattleFeature;
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsFeature;
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsTreasureDropFeature;
import io.wondrous.sns.api.tmg.metadata.model.TmgSnsUnknownFeature;
import io.wondrous.sns.api.tmg.nextdate.TmgNextDateApi;
import io.wondrous.sns.api.tmg.payments.TmgPaymentsApi;
import io.wondrous.sns.api.tmg.profile.TmgProfileApi;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeConfig;
import io.wondrous.sns.api.tmg.realtime.internal.SocketConnectionMessage;
import io.wondrous.sns.api.tmg.realtime.internal.SocketEnvelopeMessage;
import io.wondrous.sns.api.tmg.realtime.internal.SocketSubscribeAckMessage;
import io.wondrous.sns.api.tmg.realtime.internal.SocketTopicAdapterFactory;
import io.wondrous.sns.api.tmg.realtime.internal.SocketTopicMessage;
import io.wondrous.sns.api.tmg.relations.internal.RelationsApi;
import io.wondrous.sns.api.tmg.shoutouts.TmgShoutoutApi;
import io.wondrous.sns.api.tmg.streamerbonus.TmgStreamerBonusApi;
import io.wondrous.sns.api.tmg.streamhistory.TmgStreamHistoryApi;
import io.wondrous.sns.api.tmg.treasuredrop.TmgTreasureDropApi;
import io.wondrous.sns.api.tmg.videochat.TmgVideoChat;
import io.wondrous.sns.api.videocall.TmgVideoCall;

import java.util.concurrent.TimeUnit;

import javax.inject.Named;
import javax.inject.Singleton;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

abstract class TmgApiModule {

    /**
     * Abstract binding: anything that asks for the economy config receives the same TmgApiConfig
     * object, and no separate instance is built.
     */
    abstract TmgEconomyConfig bindsEconomyConfig(TmgApiConfig tmgApiConfig);

    /**
     * This and each service method below return a proxy made by the shared Retrofit, so all of
     * them share its client, interceptors, Gson converter and RxJava call adapter; only the
     * interface type differs.
     */
    @Singleton
    static RelationsApi providesRelationsApi(Retrofit retrofit) {
        return retrofit.create(RelationsApi.class);
    }

    @Singleton
    static TmgAdVideoApi providesAdVideo(Retrofit retrofit) {
        return retrofit.create(TmgAdVideoApi.class);
    }

    @Singleton
    static TmgConfigApi providesConfig(Retrofit retrofit) {
        return retrofit.create(TmgConfigApi.class);
    }

    @Singleton
    static TmgEconomyApi providesEconomy(Retrofit retrofit) {
        return retrofit.create(TmgEconomyApi.class);
    }

    @Singleton
    static TmgProfileApi providesProfile(Retrofit retrofit) {
        return retrofit.create(TmgProfileApi.class);
    }

    @Singleton
    static TmgChatApi providesChat(Retrofit retrofit) {
        return retrofit.create(TmgChatApi.class);
    }

    @Singleton
    static LiveApi providesLive(Retrofit retrofit) {
        return retrofit.create(LiveApi.class);
    }

    @Singleton
    static TmgVideoChat providesVideoChatApi(Retrofit retrofit) {
        return retrofit.create(TmgVideoChat.class);
    }

    @Singleton
    static TmgVideoCall providesVideoCallApi(Retrofit retrofit) {
        return retrofit.create(TmgVideoCall.class);
    }

    @Singleton
    static TmgLeaderboardsApi providesLeaderboardsApi(Retrofit retrofit) {
        return retrofit.create(TmgLeaderboardsApi.class);
    }

    @Singleton
    static TmgBattlesApi providesBattles(Retrofit retrofit) {
        return retrofit.create(TmgBattlesApi.class);
    }

    @Singleton
    static TmgShoutoutApi providesShoutoutApi(Retrofit retrofit) {
        return retrofit.create(TmgShoutoutApi.class);
    }

    @Singleton
    static TmgMetadataApi providesMetaDataApi(Retrofit retrofit) {
        return retrofit.create(TmgMetadataApi.class);
    }

    @Singleton
    static TmgTreasureDropApi providesTreasureDropApi(Retrofit retrofit) {
        return retrofit.create(TmgTreasureDropApi.class);
    }

    @Singleton
    static TmgNextDateApi providesNextDateApi(Retrofit retrofit) {
        return retrofit.create(TmgNextDateApi.class);
    }

    @Singleton
    static TmgPaymentsApi providesPaymentApi(Retrofit retrofit) {
        return retrofit.create(TmgPaymentsApi.class);
    }

    @Singleton
    static TmgLevelsApi providesLevelsApi(Retrofit retrofit) {
        return retrofit.create(TmgLevelsApi.class);
    }

    @Singleton
    static TmgStreamerBonusApi providesStreamerBonusApi(Retrofit retrofit) {
        return retrofit.create(TmgStreamerBonusApi.class);
    }

    @Singleton
    static TmgStreamHistoryApi providesStreamHistoryApi(Retrofit retrofit) {
        return retrofit.create(TmgStreamHistoryApi.class);
    }

    @Singleton
    static Gson providesGson(TmgGiftUrl giftUrl) {
        // Socket envelopes are told apart by their "type" field, with "connection", "suback" and
        // "publish" mapped to the three message classes; no other value has a registered subtype.
        RuntimeTypeAdapterFactory<SocketEnvelopeMessage> envelopeAdapterFactory =
                RuntimeTypeAdapterFactory.of(SocketEnvelopeMessage.class, "type")
                        .registerSubtype(SocketConnectionMessage.class, "connection")
                        .registerSubtype(SocketSubscribeAckMessage.class, "suback")
                        .registerSubtype(SocketTopicMessage.class, "publish");

        // Features without a known type fall back to TmgSnsUnknownFeature
        final RuntimeTypeAdapterFactory<TmgSnsFeature> featuresTypeAdapter = RuntimeTypeAdapterFactory.of(TmgSnsFeature.class, "type", true)
                .registerSubtype(TmgSnsBattleFeature.class, "battles")
                .registerSubtype(TmgSnsTreasureDropFeature.class, "treasuredrop")
                .registerDefaultSubtype(TmgSnsUnknownFeature.class);

        // GiftDetails objects are created through an instance creator that holds the gift URL
        // helper, so each parsed gift has that helper even though the JSON does not carry it.
        return new GsonBuilder()
                .registerTypeAdapterFactory(new KotlinTypeAdapterFactory())
                .registerTypeAdapter(GiftDetails.class, new GiftDetailsInstanceCreator(giftUrl))
                .registerTypeAdapterFactory(new SocketTopicAdapterFactory())
                .registerTypeAdapterFactory(new ConfigWithExperimentsTypeAdapterFactory())
                .registerTypeAdapterFactory(envelopeAdapterFactory)
                .registerTypeAdapterFactory(featuresTypeAdapter)
                .create();
    }

    @Singleton
    static Retrofit providesRetrofit(@Named("client") OkHttpClient okHttpClient, Gson gson) {
        return new Retrofit.Builder()
                .baseUrl("http://unknown")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Named "client" so it doesn't clash with the unnamed realClient it is built from, which other
     * code can still inject unchanged.
     */
    @Named("client")
    @Singleton
    static OkHttpClient providesOkHttpClient(OkHttpClient realClient,
                                      UserAgentInterceptor userAgentInterceptor,
                                      ServerDateInterceptor serverDateInterceptor,
                                      TmgApiConfig tmgApiConfig) {
        // newBuilder carries over realClient's settings, connection pool and existing
        // interceptors, so this client adds to that setup instead of replacing it.
        final OkHttpClient.Builder builder = realClient.newBuilder();
        builder.addInterceptor(userAgentInterceptor);
        builder.addInterceptor(serverDateInterceptor);
        // Replaces realClient's connect timeout with 5 seconds; read and write timeouts are
        // inherited as they are.
        builder.connectTimeout(5, TimeUnit.SECONDS);
        // Inserted at index 0 rather than appended, so the host rewrite runs before every other
        // application interceptor, including the ones inherited from realClient. A 503 it builds
        // returns before any of them run.
        builder.interceptors().add(0, new MutableHostInterceptor(tmgApiConfig));
        return builder.build();
    }

    /**
     * A single manager instance, so the date interceptor and any other holder of it work on the
     * same state.
     */
    @Singleton
    static ServerDelayManager providesServerDelayManager() {
        return new ServerDelayManager();
    }

    @Singleton
    static ServerDateInterceptor providesServerDateInterceptor(ServerDelayManager manager) {
        return new ServerDateInterceptor(manager);
    }

    @Singleton
    static UserAgentInterceptor providesTmgUserAgentInterceptor(AppCharacteristics appCharacteristics) {
        // The user-agent component is computed once from the app characteristics, because the
        // interceptor that holds it is a singleton.
        String component = AppCharacteristicsKt.toUserAgentComponent(appCharacteristics);
        return new UserAgentInterceptor(component);
    }

    @Named("realtime-client")
    @Singleton
    static OkHttpClient providesRealtimeApiClient(OkHttpClient realClient) {
        final OkHttpClient.Builder builder = realClient.newBuilder();
        builder.connectTimeout(5, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        return builder.build();
    }

    /**
     * Unscoped, unlike the other providers, so each injection point gets a fresh config object.
     */
    static TmgRealtimeConfig providesRealtimeConfig() {
        return new TmgRealtimeConfig();
    }
}
