/*
 * Builds and holds the TMG service clients. Builder collects four required inputs. initialize then
 * chains providers so that the caller's OkHttpClient, with user-agent and server-date interceptors
 * and the config applied, becomes a decorated client. That client and a Gson instance feed one
 * Retrofit, from which each REST client is created. DoubleCheck makes most objects lazy singletons
 * within one component, created on their first get. The realtime API and the video-chat socket
 * skip Retrofit and start from the caller's undecorated client. liveApi and tmgRelationsApi wrap a
 * new object on every call.
 */
package io.wondrous.sns.api.tmg.di;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.economy.utils.TmgGiftUrl;
import io.wondrous.sns.api.economy.utils.TmgGiftUrl_Factory;
import io.wondrous.sns.api.tmg.TmgApiConfig;
import io.wondrous.sns.api.tmg.advideo.TmgAdVideoApi;
import io.wondrous.sns.api.tmg.battles.TmgBattlesApi;
import io.wondrous.sns.api.tmg.chat.TmgChatApi;
import io.wondrous.sns.api.tmg.config.TmgConfigApi;
import io.wondrous.sns.api.tmg.economy.TmgEconomyApi;
import io.wondrous.sns.api.tmg.leaderboards.TmgLeaderboardsApi;
import io.wondrous.sns.api.tmg.levels.TmgLevelsApi;
import io.wondrous.sns.api.tmg.live.TmgLiveApi;
import io.wondrous.sns.api.tmg.live.internal.LiveApi;
import io.wondrous.sns.api.tmg.metadata.TmgMetadataApi;
import io.wondrous.sns.api.tmg.nextdate.TmgNextDateApi;
import io.wondrous.sns.api.tmg.payments.TmgPaymentsApi;
import io.wondrous.sns.api.tmg.profile.TmgProfileApi;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi_Factory;
import io.wondrous.sns.api.tmg.relations.TmgRelationsApi;
import io.wondrous.sns.api.tmg.relations.internal.RelationsApi;
import io.wondrous.sns.api.tmg.shoutouts.TmgShoutoutApi;
import io.wondrous.sns.api.tmg.streamerbonus.TmgStreamerBonusApi;
import io.wondrous.sns.api.tmg.streamhistory.TmgStreamHistoryApi;
import io.wondrous.sns.api.tmg.treasuredrop.TmgTreasureDropApi;
import io.wondrous.sns.api.tmg.videochat.TmgVideoChat;
import io.wondrous.sns.api.tmg.videochat.VideoChatSocket;
import io.wondrous.sns.api.tmg.videochat.VideoChatSocket_Factory;
import io.wondrous.sns.api.videocall.TmgVideoCall;
import io.wondrous.sns.callbacks.AuthCallback2;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerTmgApiComponent implements TmgApiComponent {

  /**
   * Hands out the caller's client exactly as supplied. The decorated client below is derived from
   * it.
   */
  private Provider<OkHttpClient> clientProvider;

  private Provider<AppCharacteristics> appCharacteristicsProvider;

  private Provider<UserAgentInterceptor> providesTmgUserAgentInterceptorProvider;

  private Provider<ServerDelayManager> providesServerDelayManagerProvider;

  private Provider<ServerDateInterceptor> providesServerDateInterceptorProvider;

  private Provider<TmgApiConfig> configProvider;

  /**
   * The client that carries the user-agent and server-date interceptors and that Retrofit uses.
   */
  private Provider<OkHttpClient> providesOkHttpClientProvider;

  /**
   * Not wrapped in DoubleCheck, so each get creates a new instance. In practice it is read once,
   * when the singleton Gson is first built.
   */
  private Provider<TmgGiftUrl> tmgGiftUrlProvider;

  private Provider<Gson> providesGsonProvider;

  private Provider<Retrofit> providesRetrofitProvider;

  private Provider<TmgShoutoutApi> providesShoutoutApiProvider;

  private Provider<TmgProfileApi> providesProfileProvider;

  private Provider<TmgVideoChat> providesVideoChatApiProvider;

  private Provider<TmgBattlesApi> providesBattlesProvider;

  private Provider<TmgConfigApi> providesConfigProvider;

  private Provider<TmgMetadataApi> providesMetaDataApiProvider;

  private Provider<VideoChatSocket> videoChatSocketProvider;

  private Provider<TmgChatApi> providesChatProvider;

  private Provider<LiveApi> providesLiveProvider;

  private Provider<TmgEconomyApi> providesEconomyProvider;

  private Provider<RelationsApi> providesRelationsApiProvider;

  private Provider<TmgAdVideoApi> providesAdVideoProvider;

  private Provider<TmgLeaderboardsApi> providesLeaderboardsApiProvider;

  private Provider<TmgTreasureDropApi> providesTreasureDropApiProvider;

  private Provider<AuthCallback2> loggerProvider;

  private Provider<OkHttpClient> providesRealtimeApiClientProvider;

  private Provider<TmgRealtimeApi> tmgRealtimeApiProvider;

  private Provider<TmgStreamerBonusApi> providesStreamerBonusApiProvider;

  private Provider<TmgStreamHistoryApi> providesStreamHistoryApiProvider;

  private Provider<TmgLevelsApi> providesLevelsApiProvider;

  private Provider<TmgNextDateApi> providesNextDateApiProvider;

  private Provider<TmgPaymentsApi> providesPaymentApiProvider;

  private Provider<TmgVideoCall> providesVideoCallApiProvider;

  /**
   * Kept as a plain field for the logger() accessor, in addition to the provider form that the
   * realtime API uses.
   */
  private AuthCallback2 logger;

  /**
   * Private, so instances only come from Builder.build after all inputs have been checked.
   */
  private DaggerTmgApiComponent(DaggerTmgApiComponent.Builder builder) {
    initialize(builder);
  }

  public static TmgApiComponent.Builder builder() {
    return new DaggerTmgApiComponent.Builder();
  }

  /**
   * The order matters: each factory captures the provider references at the moment it is created.
   * A provider must therefore be assigned before anything that depends on it, or the factory would
   * capture null.
   */
  private void initialize(final DaggerTmgApiComponent.Builder builder) {
    this.logger = builder.logger;
    // InstanceFactory returns the same supplied object on every get.
    this.clientProvider = InstanceFactory.create(builder.client);
    this.appCharacteristicsProvider = InstanceFactory.create(builder.appCharacteristics);
    this.providesTmgUserAgentInterceptorProvider =
        DoubleCheck.provider(TmgApiModule_ProvidesTmgUserAgentInterceptorFactory.create(appCharacteristicsProvider));
    // One delay manager is shared by the server-date interceptor and delayManager().
    this.providesServerDelayManagerProvider =
        DoubleCheck.provider(TmgApiModule_ProvidesServerDelayManagerFactory.create());
    this.providesServerDateInterceptorProvider =
        DoubleCheck.provider(
            TmgApiModule_ProvidesServerDateInterceptorFactory.create(
                providesServerDelayManagerProvider));
    this.configProvider = InstanceFactory.create(builder.config);
    // Combines the caller's client, both interceptors and the config into the single decorated
    // client.
    this.providesOkHttpClientProvider =
        DoubleCheck.provider(
            TmgApiModule_ProvidesOkHttpClientFactory.create(
                clientProvider,
                providesTmgUserAgentInterceptorProvider,
                providesServerDateInterceptorProvider,
                configProvider));
    this.tmgGiftUrlProvider = TmgGiftUrl_Factory.create((Provider)configProvider);
    // Gson depends on the gift URL helper, so that helper is resolved on the first Gson get.
    this.providesGsonProvider = DoubleCheck.provider(TmgApiModule_ProvidesGsonFactory.create(tmgGiftUrlProvider));
    // One Retrofit built from the decorated client and Gson. Every REST client created below
    // shares it, and with it the same interceptors.
    this.providesRetrofitProvider =
        DoubleCheck.provider(
            TmgApiModule_ProvidesRetrofitFactory.create(
                providesOkHttpClientProvider, providesGsonProvider));
    this.providesShoutoutApiProvider =
        DoubleCheck.provider(TmgApiModule_ProvidesShoutoutApiFactory.create(providesRetrofitProvider));
    this.providesProfileProvider =
        DoubleCheck.provider(TmgApiModule_ProvidesProfileFactory.create(providesRetrofitProvider));
    this.providesVideoChatApiProvider =
        DoubleCheck.provider(TmgApiModule_ProvidesVideoChatApiFactory.create(providesRetrofitProvider));
    this.providesBattlesProvider =
        DoubleCheck.provider(TmgApiModule_ProvidesBattlesFactory.create(providesRetrofitProvider));
    this.providesConfigProvider =
        DoubleCheck.provider(TmgApiModule_ProvidesConfigFactory.create(providesRetrofitProvider));
    this.providesMetaDataApiProvider =
        DoubleCheck.provider(TmgApiModule_ProvidesMetaDataApiFactory.create(providesRetrofitProvider));
    // The video-chat socket takes the caller's undecorated client and the config, not the Retrofit
    // client.
    this.videoChatSocketProvider =
        DoubleCheck.provider(VideoChatSocket_Factory.create(clientProvider, configProvider));
    this.providesChatProvider = DoubleCheck.provider(TmgApiModule_ProvidesChatFactory.create(providesRetrofitProvider));
    this.providesLiveProvider = DoubleCheck.provider(TmgApiModule_ProvidesLiveFactory.create(providesRetrofitProvider));
    this.providesEconomyProvider =
        DoubleCheck.provider(TmgApiModule_ProvidesEconomyFactory.create(providesRetrofitProvider));
    this.providesRelationsApiProvider =
        DoubleCheck.provider(TmgApiModule_ProvidesRelationsApiFactory.create(providesRetrofitProvider));
    this.providesAdVideoProvider =
        DoubleCheck.provider(TmgApiModule_ProvidesAdVideoFactory.create(providesRetrofitProvider));
    this.providesLeaderboardsApiProvider =
        DoubleCheck.provider(TmgApiModule_ProvidesLeaderboardsApiFactory.create(providesRetrofitProvider));
    this.providesTreasureDropApiProvider =
        DoubleCheck.provider(TmgApiModule_ProvidesTreasureDropApiFactory.create(providesRetrofitProvider));
    this.loggerProvider = InstanceFactory.create(builder.logger);
    // The realtime client is derived from the undecorated client, not from the one that carries
    // the interceptors.
    this.providesRealtimeApiClientProvider =
        DoubleCheck.provider(TmgApiModule_ProvidesRealtimeApiClientFactory.create(clientProvider));
    // The realtime config factory is not DoubleCheck-wrapped, but it is resolved only once because
    // the realtime API itself is a singleton. The realtime API shares the same Gson as Retrofit.
    this.tmgRealtimeApiProvider =
        DoubleCheck.provider(
            TmgRealtimeApi_Factory.create(
                loggerProvider,
                providesRealtimeApiClientProvider,
                configProvider,
                TmgApiModule_ProvidesRealtimeConfigFactory.create(),
                providesGsonProvider));
    this.providesStreamerBonusApiProvider =
        DoubleCheck.provider(TmgApiModule_ProvidesStreamerBonusApiFactory.create(providesRetrofitProvider));
    this.providesStreamHistoryApiProvider =
        DoubleCheck.provider(TmgApiModule_ProvidesStreamHistoryApiFactory.create(providesRetrofitProvider));
    this.providesLevelsApiProvider =
        DoubleCheck.provider(TmgApiModule_ProvidesLevelsApiFactory.create(providesRetrofitProvider));
    this.providesNextDateApiProvider =
        DoubleCheck.provider(TmgApiModule_ProvidesNextDateApiFactory.create(providesRetrofitProvider));
    this.providesPaymentApiProvider =
        DoubleCheck.provider(TmgApiModule_ProvidesPaymentApiFactory.create(providesRetrofitProvider));
    this.providesVideoCallApiProvider =
        DoubleCheck.provider(TmgApiModule_ProvidesVideoCallApiFactory.create(providesRetrofitProvider));
  }

  @Override
  public TmgAdVideoApi adVideoApi() {
    return providesAdVideoProvider.get();
  }

  @Override
  public TmgBattlesApi battlesApi() {
    return providesBattlesProvider.get();
  }

  @Override
  public TmgMetadataApi broadcastApi() {
    return providesMetaDataApiProvider.get();
  }

  @Override
  public TmgChatApi chatApi() {
    return providesChatProvider.get();
  }

  @Override
  public TmgConfigApi configApi() {
    return providesConfigProvider.get();
  }

  @Override
  public ServerDelayManager delayManager() {
    return providesServerDelayManagerProvider.get();
  }

  @Override
  public TmgLevelsApi levelsApi() {
    return providesLevelsApiProvider.get();
  }

  @Override
  public TmgLiveApi liveApi() {
    // Creates a new TmgLiveApi on each call, but every wrapper shares the single LiveApi instance.
    return new TmgLiveApi(providesLiveProvider.get());
  }

  @Override
  public AuthCallback2 logger() {
    // Returns the stored field directly, not a provider result.
    return logger;
  }

  @Override
  public TmgNextDateApi nextDateApi() {
    return providesNextDateApiProvider.get();
  }

  @Override
  public TmgPaymentsApi paymentsApi() {
    return providesPaymentApiProvider.get();
  }

  @Override
  public TmgProfileApi profileApi() {
    return providesProfileProvider.get();
  }

  @Override
  public TmgRealtimeApi realtimeApi() {
    return tmgRealtimeApiProvider.get();
  }

  @Override
  public TmgShoutoutApi shoutoutApi() {
    return providesShoutoutApiProvider.get();
  }

  @Override
  public TmgEconomyApi tmgEconomyApi() {
    return providesEconomyProvider.get();
  }

  @Override
  public TmgLeaderboardsApi tmgLeaderboardsApi() {
    return providesLeaderboardsApiProvider.get();
  }

  @Override
  public TmgRelationsApi tmgRelationsApi() {
    // Passes the provider rather than an instance, so the wrapper can resolve RelationsApi when it
    // needs it. Because that provider is DoubleCheck-wrapped, all wrappers get the same
    // RelationsApi.
    return new TmgRelationsApi(providesRelationsApiProvider);
  }

  @Override
  public TmgStreamHistoryApi tmgStreamHistoryApi() {
    return providesStreamHistoryApiProvider.get();
  }

  @Override
  public TmgStreamerBonusApi tmgStreamerBonusApi() {
    return providesStreamerBonusApiProvider.get();
  }

  @Override
  public TmgTreasureDropApi tmgTreasureDropApi() {
    return providesTreasureDropApiProvider.get();
  }

  @Override
  public TmgVideoCall videoCallApi() {
    return providesVideoCallApiProvider.get();
  }

  @Override
  public TmgVideoChat videoChatApi() {
    return providesVideoChatApiProvider.get();
  }

  @Override
  public VideoChatSocket videoChatSocket() {
    return videoChatSocketProvider.get();
  }

  /**
   * Each setter rejects null immediately through checkNotNull. build checks appCharacteristics,
   * config, client and logger in that order, and the first one missing throws an
   * IllegalStateException naming its class.
   */
  private static final class Builder implements TmgApiComponent.Builder {

    private AppCharacteristics appCharacteristics;

    private TmgApiConfig config;

    private OkHttpClient client;

    private AuthCallback2 logger;

    @Override
    public TmgApiComponent build() {
      if (appCharacteristics == null) {
        throw new IllegalStateException(AppCharacteristics.class.getCanonicalName() + " must be set");
      }
      if (config == null) {
        throw new IllegalStateException(TmgApiConfig.class.getCanonicalName() + " must be set");
      }
      if (client == null) {
        throw new IllegalStateException(OkHttpClient.class.getCanonicalName() + " must be set");
      }
      if (logger == null) {
        throw new IllegalStateException(AuthCallback2.class.getCanonicalName() + " must be set");
      }
      // Reached only when all four inputs are set, and initialize relies on this.
      return new DaggerTmgApiComponent(this);
    }

    @Override
    public DaggerTmgApiComponent.Builder appCharacteristics(AppCharacteristics appCharacteristics) {
      this.appCharacteristics = Preconditions.checkNotNull(appCharacteristics);
      return this;
    }

    @Override
    public DaggerTmgApiComponent.Builder config(TmgApiConfig config) {
      this.config = Preconditions.checkNotNull(config);
      return this;
    }

    @Override
    public DaggerTmgApiComponent.Builder client(OkHttpClient client) {
      this.client = Preconditions.checkNotNull(client);
      return this;
    }

    @Override
    public DaggerTmgApiComponent.Builder logger(AuthCallback2 logger) {
      this.logger = Preconditions.checkNotNull(logger);
      return this;
    }
  }
}
