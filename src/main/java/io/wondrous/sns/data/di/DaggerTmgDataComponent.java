/*
 * Builds the data repositories of the SNS layer from three inputs: a TmgApiLibrary, an Android
 * Context and a LegacyHostAppConfig. The nested Builder collects and checks these inputs before it
 * creates the component. The private constructor runs initialize once, which links two kinds of
 * Provider objects. Thin wrappers fetch an API from the library on each get, and
 * DoubleCheck-wrapped factories build a repository on first request and then return that one
 * instance. Most public accessors read one of those cached providers, but the ad video, next date,
 * streamer bonus and stream history accessors build a new repository on each call. The converter,
 * cache factory, Gson and context reach many repositories through shared provider fields, so the
 * repositories of one component that take them receive the same instances.
 */
package io.wondrous.sns.data.di;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import io.wondrous.sns.api.economy.utils.TmgGiftImageSize;
import io.wondrous.sns.api.tmg.TmgApiLibrary;
import io.wondrous.sns.api.tmg.battles.TmgBattlesApi;
import io.wondrous.sns.api.tmg.chat.TmgChatApi;
import io.wondrous.sns.api.tmg.config.TmgConfigApi;
import io.wondrous.sns.api.tmg.di.ServerDelayManager;
import io.wondrous.sns.api.tmg.economy.TmgEconomyApi;
import io.wondrous.sns.api.tmg.leaderboards.TmgLeaderboardsApi;
import io.wondrous.sns.api.tmg.levels.TmgLevelsApi;
import io.wondrous.sns.api.tmg.levels.model.TmgLevelDpiResolver;
import io.wondrous.sns.api.tmg.live.TmgLiveApi;
import io.wondrous.sns.api.tmg.metadata.TmgMetadataApi;
import io.wondrous.sns.api.tmg.payments.TmgPaymentsApi;
import io.wondrous.sns.api.tmg.profile.TmgProfileApi;
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi;
import io.wondrous.sns.api.tmg.relations.TmgRelationsApi;
import io.wondrous.sns.api.tmg.shoutouts.TmgShoutoutApi;
import io.wondrous.sns.api.tmg.treasuredrop.TmgTreasureDropApi;
import io.wondrous.sns.api.tmg.videochat.TmgVideoChat;
import io.wondrous.sns.api.tmg.videochat.VideoChatSocket;
import io.wondrous.sns.api.videocall.TmgVideoCall;
import io.wondrous.sns.cache.ExpiringCache;
import io.wondrous.sns.cache.ExpiringCacheFactoryProvider;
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
import io.wondrous.sns.data.TmgBattlesRepository_Factory;
import io.wondrous.sns.data.TmgConfigRepository;
import io.wondrous.sns.data.TmgConfigRepository_Factory;
import io.wondrous.sns.data.TmgLeaderboardsRepository;
import io.wondrous.sns.data.TmgLeaderboardsRepository_Factory;
import io.wondrous.sns.data.TmgMetadataRepository;
import io.wondrous.sns.data.TmgMetadataRepository_Factory;
import io.wondrous.sns.data.TmgNextDateRepository;
import io.wondrous.sns.data.TmgPaymentsRepository;
import io.wondrous.sns.data.TmgPaymentsRepository_Factory;
import io.wondrous.sns.data.TmgProfileRepository;
import io.wondrous.sns.data.TmgProfileRepository_Factory;
import io.wondrous.sns.data.TmgRelationsRepository;
import io.wondrous.sns.data.TmgRelationsRepository_Factory;
import io.wondrous.sns.data.TmgStreamHistoryRepository;
import io.wondrous.sns.data.TmgStreamerBonusRepository;
import io.wondrous.sns.data.TmgTreasureDropRepository;
import io.wondrous.sns.data.TmgTreasureDropRepository_Factory;
import io.wondrous.sns.data.TmgVideoCallRepository;
import io.wondrous.sns.data.TmgVideoCallRepository_Factory;
import io.wondrous.sns.data.TmgVideoChatRepository;
import io.wondrous.sns.data.TmgVideoChatRepository_Factory;
import io.wondrous.sns.data.TreasureDropRepository;
import io.wondrous.sns.data.VideoCallRepository;
import io.wondrous.sns.data.VideoChatRepository;
import io.wondrous.sns.data.ad.video.TmgAdVideoRepository;
import io.wondrous.sns.data.config.ConfigContainer;
import io.wondrous.sns.data.config.LegacyHostAppConfig;
import io.wondrous.sns.data.config.internal.DebugConfigContainerCallbacks;
import io.wondrous.sns.data.config.internal.DebugConfigContainerCallbacks_Factory;
import io.wondrous.sns.data.config.internal.SnsLoggerConfigContainerCallbacks;
import io.wondrous.sns.data.config.internal.SnsLoggerConfigContainerCallbacks_Factory;
import io.wondrous.sns.data.economy.TmgGiftsRepository;
import io.wondrous.sns.data.economy.TmgGiftsRepository_Factory;
import io.wondrous.sns.data.economy.TmgShoutoutsRepository;
import io.wondrous.sns.data.economy.TmgShoutoutsRepository_Factory;
import io.wondrous.sns.data.economy.purchases.TmgLocalPurchaseInfoRepository;
import io.wondrous.sns.data.economy.purchases.TmgLocalPurchaseInfoRepository_Factory;
import io.wondrous.sns.data.economy.purchases.TmgLocalPurchasePersistenceLayerFileImpl;
import io.wondrous.sns.data.economy.purchases.TmgLocalPurchasePersistenceLayerFileImpl_Factory;
import io.wondrous.sns.data.levels.TmgLevelRepository;
import io.wondrous.sns.data.levels.TmgLevelRepository_Factory;
import io.wondrous.sns.data.tmg.converter.TmgConverter;
import io.wondrous.sns.data.tmg.converter.TmgConverter_Factory;
import io.wondrous.sns.data.tmg.experiment.ExperimentAssignmentManager;
import io.wondrous.sns.data.tmg.experiment.ExperimentAssignmentManager_Factory;
import io.wondrous.sns.data.tmg.experiment.ExperimentAssignmentStore_Factory;
import io.wondrous.sns.data.tmg.experiment.ExperimentConfigCallbacks;
import io.wondrous.sns.data.tmg.experiment.ExperimentConfigCallbacks_Factory;
import io.wondrous.sns.callbacks.AuthCallback2;

import javax.inject.Provider;

/**
 * Each accessor delegates to a provider field set up in initialize. Every component instance keeps
 * its own DoubleCheck caches, so repositories cached by one component are not the ones cached by
 * another.
 */
public final class DaggerTmgDataComponent implements TmgDataComponent {
  /**
   * This provider is not cached, so each get asks the library again. Both the battles repository
   * and the gifts repository read it.
   */
  private Provider<TmgBattlesApi> battlesApiProvider;

  /**
   * After the first get, DoubleCheck returns the same cache factory to the battles, config, level
   * and treasure drop repositories of this component.
   */
  private Provider<ExpiringCache.Factory> factoryProvider;

  /**
   * Comes from the library's logger() and is typed as AuthCallback2. It feeds the converter, the
   * experiment assignment manager, the logger config callbacks and the config repository.
   */
  private Provider<AuthCallback2> loggerProvider;

  /**
   * Read by the converter, the battles repository and the metadata repository, each through a
   * fresh library lookup on each get.
   */
  private Provider<ServerDelayManager> delayManagerProvider;

  /**
   * Every get returns the same Context object that was given to the Builder. The dpi resolver, the
   * gift image size, the gifts repository and the purchase file persistence layer all use it.
   */
  private Provider<Context> contextProvider;

  private Provider<TmgLevelDpiResolver> providesDpiResolverProvider;

  /**
   * There is one converter per component. It is shared by most cached repositories and by each
   * next date repository built on demand.
   */
  private Provider<TmgConverter> tmgConverterProvider;

  private Provider<TmgBattlesRepository> tmgBattlesRepositoryProvider;

  private Provider<TmgConfigApi> configApiProvider;

  /**
   * The experiment config callbacks and the config repository are given this same cached provider,
   * so they receive one manager instance.
   */
  private Provider<ExperimentAssignmentManager> experimentAssignmentManagerProvider;

  private Provider<LegacyHostAppConfig> hostAppConfigProvider;

  private Provider<SnsLoggerConfigContainerCallbacks> snsLoggerConfigContainerCallbacksProvider;

  private Provider<DebugConfigContainerCallbacks> debugConfigContainerCallbacksProvider;

  /**
   * Holds the combined logger and debug callbacks. Only the config repository reads it.
   */
  private Provider<ConfigContainer.Callbacks> provideConfigContainerCallbacksProvider;

  private Provider<ExperimentConfigCallbacks> experimentConfigCallbacksProvider;

  private Provider<TmgConfigRepository> tmgConfigRepositoryProvider;

  private Provider<TmgProfileApi> profileApiProvider;

  private Provider<TmgProfileRepository> tmgProfileRepositoryProvider;

  private Provider<VideoChatSocket> videoChatSocketProvider;

  private Provider<TmgVideoChat> videoChatApiProvider;

  private Provider<TmgVideoChatRepository> tmgVideoChatRepositoryProvider;

  private Provider<TmgChatApi> chatApiProvider;

  private Provider<TmgLiveApi> liveApiProvider;

  private Provider<TmgEconomyApi> tmgEconomyApiProvider;

  private Provider<TmgGiftImageSize> providesGiftImageSizeProvider;

  private Provider<TmgGiftsRepository> tmgGiftsRepositoryProvider;

  private Provider<TmgShoutoutApi> shoutoutApiProvider;

  private Provider<TmgShoutoutsRepository> tmgShoutoutsRepositoryProvider;

  private Provider<TmgMetadataApi> broadcastApiProvider;

  private Provider<TmgRealtimeApi> realtimeApiProvider;

  private Provider<TmgLevelsApi> levelsApiProvider;

  /**
   * One Gson instance is shared by the level, metadata and video call repositories.
   */
  private Provider<Gson> providesGsonProvider;

  private Provider<TmgLevelRepository> tmgLevelRepositoryProvider;

  private Provider<TmgMetadataRepository> tmgMetadataRepositoryProvider;

  private Provider<TmgRelationsApi> tmgRelationsApiProvider;

  private Provider<TmgRelationsRepository> tmgRelationsRepositoryProvider;

  private Provider<TmgLeaderboardsApi> tmgLeaderboardsApiProvider;

  private Provider<TmgLeaderboardsRepository> tmgLeaderboardsRepositoryProvider;

  private Provider<TmgTreasureDropApi> tmgTreasureDropApiProvider;

  private Provider<TmgTreasureDropRepository> tmgTreasureDropRepositoryProvider;

  /**
   * This provider has no DoubleCheck wrapper, so it does not memoize what it returns. Only the
   * cached purchase info repository reads it.
   */
  private Provider<TmgLocalPurchasePersistenceLayerFileImpl> tmgLocalPurchasePersistenceLayerFileImplProvider;

  private Provider<TmgLocalPurchaseInfoRepository> tmgLocalPurchaseInfoRepositoryProvider;

  private Provider<TmgPaymentsApi> paymentsApiProvider;

  private Provider<TmgPaymentsRepository> tmgPaymentsRepositoryProvider;

  private Provider<TmgVideoCall> videoCallApiProvider;

  private Provider<TmgVideoCallRepository> tmgVideoCallRepositoryProvider;

  /**
   * Used only by the four repositories that are built on each call. The API wrapper classes hold
   * their own reference to the library.
   */
  private TmgApiLibrary tmgApiLibrary;

  /**
   * Only Builder.build calls this, and only after all three inputs have passed their null checks,
   * so initialize reads them without checking again.
   */
  private DaggerTmgDataComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * The private Builder is returned as the interface type, so callers can only set inputs through
   * the interface methods and then call build.
   */
  public static TmgDataComponent.Builder builder() {
    return new Builder();
  }

  /**
   * On the first call, DoubleCheck builds the repository, which may resolve the battles API, cache
   * factory, converter and delay manager. A null returned by the library therefore shows up here
   * as a NullPointerException, not at build time. Later calls return the same instance.
   */
  @Override
  public BattlesRepository battlesRepo() {
    return tmgBattlesRepositoryProvider.get();
  }

  /**
   * The first call may build the converter, experiment manager, both callback objects and the
   * config API lookup. Every call returns the same instance, which is also the one the level
   * repository holds.
   */
  @Override
  public ConfigRepository configRepo() {
    return tmgConfigRepositoryProvider.get();
  }

  @Override
  public SnsProfileRepository profileRepo() {
    // Cached, so every call returns one profile repository built from the profile API and the
    // shared converter.
    return tmgProfileRepositoryProvider.get();
  }

  @Override
  public GiftsRepository giftsRepo() {
    // The first call may resolve seven inputs, including the context, several API lookups and the
    // host config. That instance is then returned on every call.
    return tmgGiftsRepositoryProvider.get();
  }

  @Override
  public ShoutoutsRepository shoutoutsRepo() {
    return tmgShoutoutsRepositoryProvider.get();
  }

  /**
   * The metadata repository is built from the cached battles and level repository providers. Its
   * first call can therefore also build those two repositories and the config repository, and it
   * shares their instances with battlesRepo() and levelRepository().
   */
  @Override
  public MetadataRepository metadataRepository() {
    return tmgMetadataRepositoryProvider.get();
  }

  @Override
  public AdVideoRepository adVideoRepository() {
    // Unlike the cached accessors, this returns a new repository on each call. Callers must not
    // expect the same object across calls.
    return getTmgAdVideoRepository();
  }

  @Override
  public NextDateRepository nextDateRepository() {
    // Returns a new repository on each call. The next date API is looked up again on each call,
    // but the converter is shared.
    return getTmgNextDateRepository();
  }

  @Override
  public StreamerBonusRepository streamerBonusRepository() {
    // Returns a new instance on each call, so any state kept inside one instance is not shared
    // with the next.
    return getTmgStreamerBonusRepository();
  }

  @Override
  public StreamHistoryRepository streamHistoryRepository() {
    return getTmgStreamHistoryRepository();
  }

  @Override
  public VideoChatRepository videoChatRepo() {
    // The video chat repository is cached and reads the socket, video chat API and profile API
    // through uncached wrappers.
    return tmgVideoChatRepositoryProvider.get();
  }

  @Override
  public LevelRepository levelRepository() {
    // Returns the cached level repository. It holds the same config repository instance that
    // configRepo() returns.
    return tmgLevelRepositoryProvider.get();
  }

  @Override
  public RelationsRepository relationsRepo() {
    return tmgRelationsRepositoryProvider.get();
  }

  @Override
  public SnsLeaderboardsRepository snsLeaderboardsRepo() {
    return tmgLeaderboardsRepositoryProvider.get();
  }

  @Override
  public TreasureDropRepository treasureDropRepo() {
    return tmgTreasureDropRepositoryProvider.get();
  }

  @Override
  public PurchaseInfoRepository purchaseInfoRepo() {
    // The first call builds the purchase info repository, whose persistence layer comes from the
    // file-based factory that takes the context.
    return tmgLocalPurchaseInfoRepositoryProvider.get();
  }

  @Override
  public PaymentsRepository paymentsRepository() {
    return tmgPaymentsRepositoryProvider.get();
  }

  @Override
  public VideoCallRepository videoCallRepo() {
    // The cached video call repository shares the realtime API wrapper with the level and metadata
    // repositories.
    return tmgVideoCallRepositoryProvider.get();
  }

  /**
   * The whole library is passed rather than a single API, so no API null check happens in this
   * method.
   */
  private TmgAdVideoRepository getTmgAdVideoRepository() {
    return new TmgAdVideoRepository(tmgApiLibrary);
  }

  private TmgNextDateRepository getTmgNextDateRepository() {
    // Preconditions.checkNotNull throws a NullPointerException with the given message when
    // nextDateApi() returns null. The converter comes from the cached provider, so it is the same
    // instance the other repositories use.
    return new TmgNextDateRepository(Preconditions.checkNotNull(tmgApiLibrary.nextDateApi(), "Cannot return null from a non-@Nullable component method"), tmgConverterProvider.get());
  }

  private TmgStreamerBonusRepository getTmgStreamerBonusRepository() {
    // Each call looks up tmgStreamerBonusApi() again and fails with a NullPointerException if it
    // returns null.
    return new TmgStreamerBonusRepository(Preconditions.checkNotNull(tmgApiLibrary.tmgStreamerBonusApi(), "Cannot return null from a non-@Nullable component method"));
  }

  private TmgStreamHistoryRepository getTmgStreamHistoryRepository() {
    // Same null check as above, applied to the stream history API, repeated on every call.
    return new TmgStreamHistoryRepository(Preconditions.checkNotNull(tmgApiLibrary.tmgStreamHistoryApi(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Order matters here: each create call captures the provider fields passed to it at that moment,
   * so a field must be assigned on an earlier line than any factory that takes it. For example,
   * moving tmgConverterProvider below tmgBattlesRepositoryProvider would hand the battles factory
   * a null provider. The wrapper classes here only store the library, so API lookups wait until
   * the first get.
   */
  private void initialize(final Builder builder) {
    this.tmgApiLibrary = builder.tmgApiLibrary;
    this.battlesApiProvider = new BattlesApiProvider(builder.tmgApiLibrary);
    // getInstance() supplies the cache factory's provider, and DoubleCheck adds lazy, thread-safe
    // memoization on top of it.
    this.factoryProvider = DoubleCheck.provider(ExpiringCacheFactoryProvider.getInstance());
    this.loggerProvider = new LoggerProvider(builder.tmgApiLibrary);
    this.delayManagerProvider = new DelayManagerProvider(builder.tmgApiLibrary);
    // InstanceFactory wraps the already-checked Context so that it can be passed where a Provider
    // is expected.
    this.contextProvider = InstanceFactory.create(builder.context);
    // The dpi resolver is derived from the context and cached. The converter on the next line
    // needs it, so this line must come first.
    this.providesDpiResolverProvider = DoubleCheck.provider(TmgDataModule_ProvidesDpiResolverFactory.create(contextProvider));
    this.tmgConverterProvider = DoubleCheck.provider(TmgConverter_Factory.create(loggerProvider, delayManagerProvider, providesDpiResolverProvider));
    this.tmgBattlesRepositoryProvider = DoubleCheck.provider(TmgBattlesRepository_Factory.create(battlesApiProvider, factoryProvider, tmgConverterProvider, delayManagerProvider));
    this.configApiProvider = new ConfigApiProvider(builder.tmgApiLibrary);
    // ExperimentAssignmentStore_Factory.create() is passed without DoubleCheck, so only the
    // manager built here is memoized, not the store provider.
    this.experimentAssignmentManagerProvider = DoubleCheck.provider(ExperimentAssignmentManager_Factory.create(configApiProvider, ExperimentAssignmentStore_Factory.create(), loggerProvider));
    this.hostAppConfigProvider = InstanceFactory.create(builder.hostAppConfig);
    this.snsLoggerConfigContainerCallbacksProvider = DoubleCheck.provider(SnsLoggerConfigContainerCallbacks_Factory.create(loggerProvider));
    this.debugConfigContainerCallbacksProvider = DoubleCheck.provider(DebugConfigContainerCallbacks_Factory.create());
    // Combines the logger callbacks and the debug callbacks into the single
    // ConfigContainer.Callbacks value that the config repository takes.
    this.provideConfigContainerCallbacksProvider = DoubleCheck.provider(TmgDataModule_ProvideConfigContainerCallbacksFactory.create(snsLoggerConfigContainerCallbacksProvider, debugConfigContainerCallbacksProvider));
    this.experimentConfigCallbacksProvider = DoubleCheck.provider(ExperimentConfigCallbacks_Factory.create(experimentAssignmentManagerProvider));
    // Takes eight providers, and all of them must be assigned on the lines above. The level
    // repository later reuses this field.
    this.tmgConfigRepositoryProvider = DoubleCheck.provider(TmgConfigRepository_Factory.create(tmgConverterProvider, experimentAssignmentManagerProvider, configApiProvider, factoryProvider, hostAppConfigProvider, provideConfigContainerCallbacksProvider, experimentConfigCallbacksProvider, loggerProvider));
    this.profileApiProvider = new ProfileApiProvider(builder.tmgApiLibrary);
    this.tmgProfileRepositoryProvider = DoubleCheck.provider(TmgProfileRepository_Factory.create(profileApiProvider, tmgConverterProvider));
    this.videoChatSocketProvider = new VideoChatSocketProvider(builder.tmgApiLibrary);
    this.videoChatApiProvider = new VideoChatApiProvider(builder.tmgApiLibrary);
    // profileApiProvider, created above for the profile repository, is reused here and again by
    // the relations repository.
    this.tmgVideoChatRepositoryProvider = DoubleCheck.provider(TmgVideoChatRepository_Factory.create(videoChatSocketProvider, videoChatApiProvider, profileApiProvider, tmgConverterProvider));
    this.chatApiProvider = new ChatApiProvider(builder.tmgApiLibrary);
    this.liveApiProvider = new LiveApiProvider(builder.tmgApiLibrary);
    this.tmgEconomyApiProvider = new TmgEconomyApiProvider(builder.tmgApiLibrary);
    this.providesGiftImageSizeProvider = DoubleCheck.provider(TmgDataModule_ProvidesGiftImageSizeFactory.create(contextProvider));
    // Reuses the battles API and video chat API wrappers created for other repositories, together
    // with the context and the host app config.
    this.tmgGiftsRepositoryProvider = DoubleCheck.provider(TmgGiftsRepository_Factory.create(contextProvider, chatApiProvider, liveApiProvider, videoChatApiProvider, tmgEconomyApiProvider, providesGiftImageSizeProvider, battlesApiProvider, tmgConverterProvider, hostAppConfigProvider));
    this.shoutoutApiProvider = new ShoutoutApiProvider(builder.tmgApiLibrary);
    this.tmgShoutoutsRepositoryProvider = DoubleCheck.provider(TmgShoutoutsRepository_Factory.create(shoutoutApiProvider));
    this.broadcastApiProvider = new BroadcastApiProvider(builder.tmgApiLibrary);
    this.realtimeApiProvider = new RealtimeApiProvider(builder.tmgApiLibrary);
    this.levelsApiProvider = new LevelsApiProvider(builder.tmgApiLibrary);
    this.providesGsonProvider = DoubleCheck.provider(TmgDataModule_ProvidesGsonFactory.create());
    // The raw (Provider) cast drops the generic argument, so the compiler does not check the
    // config repository provider's element type against the factory parameter. This line must
    // follow the config repository assignment.
    this.tmgLevelRepositoryProvider = DoubleCheck.provider(TmgLevelRepository_Factory.create(tmgConverterProvider, levelsApiProvider, realtimeApiProvider, (Provider) tmgConfigRepositoryProvider, providesGsonProvider, factoryProvider));
    // Must come after both the battles and level repository providers. The raw casts pass those
    // cached providers, so the metadata repository receives the same instances the public
    // accessors return.
    this.tmgMetadataRepositoryProvider = DoubleCheck.provider(TmgMetadataRepository_Factory.create(broadcastApiProvider, realtimeApiProvider, delayManagerProvider, tmgConverterProvider, (Provider) tmgBattlesRepositoryProvider, (Provider) tmgLevelRepositoryProvider, providesGsonProvider));
    this.tmgRelationsApiProvider = new TmgRelationsApiProvider(builder.tmgApiLibrary);
    this.tmgRelationsRepositoryProvider = DoubleCheck.provider(TmgRelationsRepository_Factory.create(tmgRelationsApiProvider, profileApiProvider));
    this.tmgLeaderboardsApiProvider = new TmgLeaderboardsApiProvider(builder.tmgApiLibrary);
    this.tmgLeaderboardsRepositoryProvider = DoubleCheck.provider(TmgLeaderboardsRepository_Factory.create(tmgLeaderboardsApiProvider, tmgConverterProvider));
    this.tmgTreasureDropApiProvider = new TmgTreasureDropApiProvider(builder.tmgApiLibrary);
    // The shared cache factory and converter are reused for treasure drops.
    this.tmgTreasureDropRepositoryProvider = DoubleCheck.provider(TmgTreasureDropRepository_Factory.create(tmgTreasureDropApiProvider, tmgConverterProvider, factoryProvider));
    this.tmgLocalPurchasePersistenceLayerFileImplProvider = TmgLocalPurchasePersistenceLayerFileImpl_Factory.create(contextProvider);
    // The raw cast again removes the generic check, this time for the persistence layer provider.
    this.tmgLocalPurchaseInfoRepositoryProvider = DoubleCheck.provider(TmgLocalPurchaseInfoRepository_Factory.create((Provider) tmgLocalPurchasePersistenceLayerFileImplProvider));
    this.paymentsApiProvider = new PaymentsApiProvider(builder.tmgApiLibrary);
    this.tmgPaymentsRepositoryProvider = DoubleCheck.provider(TmgPaymentsRepository_Factory.create(paymentsApiProvider));
    this.videoCallApiProvider = new VideoCallApiProvider(builder.tmgApiLibrary);
    // The video call repository reuses the realtime API wrapper and the shared Gson and converter.
    this.tmgVideoCallRepositoryProvider = DoubleCheck.provider(TmgVideoCallRepository_Factory.create(videoCallApiProvider, realtimeApiProvider, tmgConverterProvider, providesGsonProvider));
  }

  /**
   * Each setter rejects null at once with a NullPointerException, and build rejects any input left
   * unset with an IllegalStateException. A setter can be called again to replace a value before
   * build, and each build call creates an independent component.
   */
  private static final class Builder implements TmgDataComponent.Builder {
    private TmgApiLibrary tmgApiLibrary;

    private Context context;

    private LegacyHostAppConfig hostAppConfig;

    @Override
    public Builder tmgApi(TmgApiLibrary apiLibrary) {
      // Failing here makes a null library fail at the call that supplied it, not later inside a
      // provider.
      this.tmgApiLibrary = Preconditions.checkNotNull(apiLibrary);
      return this;
    }

    @Override
    public Builder context(Context context) {
      // The null check is applied here for the same reason as above.
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public Builder hostAppConfig(LegacyHostAppConfig config) {
      this.hostAppConfig = Preconditions.checkNotNull(config);
      return this;
    }

    @Override
    public TmgDataComponent build() {
      // The checks run in this order, so when several inputs are missing only the first one is
      // reported. getCanonicalName puts the fully qualified type name into the message.
      if (tmgApiLibrary == null) {
        throw new IllegalStateException(TmgApiLibrary.class.getCanonicalName() + " must be set");
      }
      if (context == null) {
        throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
      }
      if (hostAppConfig == null) {
        throw new IllegalStateException(LegacyHostAppConfig.class.getCanonicalName() + " must be set");
      }
      // initialize copies the Builder's values into the component's providers, so setter calls on
      // this Builder after build do not change the component that was built.
      return new DaggerTmgDataComponent(this);
    }
  }

  /**
   * Adapts one library accessor to Provider. Each get calls battlesApi() again without caching and
   * throws a NullPointerException with the fixed message on null. The classes below follow the
   * same pattern for their own accessor.
   */
  private static class BattlesApiProvider implements Provider<TmgBattlesApi> {
    private final TmgApiLibrary tmgApiLibrary;

    BattlesApiProvider(TmgApiLibrary tmgApiLibrary) {
      this.tmgApiLibrary = tmgApiLibrary;
    }

    @Override
    public TmgBattlesApi get() {
      // The result is not stored, so whether repeated calls return the same API object depends on
      // the library.
      return Preconditions.checkNotNull(tmgApiLibrary.battlesApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class LoggerProvider implements Provider<AuthCallback2> {
    private final TmgApiLibrary tmgApiLibrary;

    LoggerProvider(TmgApiLibrary tmgApiLibrary) {
      this.tmgApiLibrary = tmgApiLibrary;
    }

    @Override
    public AuthCallback2 get() {
      // Called lazily by the converter, the experiment manager, the logger callbacks and the
      // config repository when each of them is first built.
      return Preconditions.checkNotNull(tmgApiLibrary.logger(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DelayManagerProvider implements Provider<ServerDelayManager> {
    private final TmgApiLibrary tmgApiLibrary;

    DelayManagerProvider(TmgApiLibrary tmgApiLibrary) {
      this.tmgApiLibrary = tmgApiLibrary;
    }

    @Override
    public ServerDelayManager get() {
      // Several repositories read this value, so if the library returns null, the first of them to
      // be built fails.
      return Preconditions.checkNotNull(tmgApiLibrary.delayManager(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ConfigApiProvider implements Provider<TmgConfigApi> {
    private final TmgApiLibrary tmgApiLibrary;

    ConfigApiProvider(TmgApiLibrary tmgApiLibrary) {
      this.tmgApiLibrary = tmgApiLibrary;
    }

    @Override
    public TmgConfigApi get() {
      // The experiment assignment manager and the config repository both look up the config API
      // through this wrapper.
      return Preconditions.checkNotNull(tmgApiLibrary.configApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ProfileApiProvider implements Provider<TmgProfileApi> {
    private final TmgApiLibrary tmgApiLibrary;

    ProfileApiProvider(TmgApiLibrary tmgApiLibrary) {
      this.tmgApiLibrary = tmgApiLibrary;
    }

    @Override
    public TmgProfileApi get() {
      // Looked up by the profile, video chat and relations repositories whenever their factories
      // request it.
      return Preconditions.checkNotNull(tmgApiLibrary.profileApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class VideoChatSocketProvider implements Provider<VideoChatSocket> {
    private final TmgApiLibrary tmgApiLibrary;

    VideoChatSocketProvider(TmgApiLibrary tmgApiLibrary) {
      this.tmgApiLibrary = tmgApiLibrary;
    }

    @Override
    public VideoChatSocket get() {
      // Read only by the video chat repository.
      return Preconditions.checkNotNull(tmgApiLibrary.videoChatSocket(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class VideoChatApiProvider implements Provider<TmgVideoChat> {
    private final TmgApiLibrary tmgApiLibrary;

    VideoChatApiProvider(TmgApiLibrary tmgApiLibrary) {
      this.tmgApiLibrary = tmgApiLibrary;
    }

    @Override
    public TmgVideoChat get() {
      // Shared by the video chat repository and the gifts repository.
      return Preconditions.checkNotNull(tmgApiLibrary.videoChatApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ChatApiProvider implements Provider<TmgChatApi> {
    private final TmgApiLibrary tmgApiLibrary;

    ChatApiProvider(TmgApiLibrary tmgApiLibrary) {
      this.tmgApiLibrary = tmgApiLibrary;
    }

    @Override
    public TmgChatApi get() {
      // Read only by the gifts repository.
      return Preconditions.checkNotNull(tmgApiLibrary.chatApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class LiveApiProvider implements Provider<TmgLiveApi> {
    private final TmgApiLibrary tmgApiLibrary;

    LiveApiProvider(TmgApiLibrary tmgApiLibrary) {
      this.tmgApiLibrary = tmgApiLibrary;
    }

    @Override
    public TmgLiveApi get() {
      // Read only by the gifts repository.
      return Preconditions.checkNotNull(tmgApiLibrary.liveApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class TmgEconomyApiProvider implements Provider<TmgEconomyApi> {
    private final TmgApiLibrary tmgApiLibrary;

    TmgEconomyApiProvider(TmgApiLibrary tmgApiLibrary) {
      this.tmgApiLibrary = tmgApiLibrary;
    }

    @Override
    public TmgEconomyApi get() {
      // The accessor name is tmgEconomyApi(); it feeds only the gifts repository.
      return Preconditions.checkNotNull(tmgApiLibrary.tmgEconomyApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ShoutoutApiProvider implements Provider<TmgShoutoutApi> {
    private final TmgApiLibrary tmgApiLibrary;

    ShoutoutApiProvider(TmgApiLibrary tmgApiLibrary) {
      this.tmgApiLibrary = tmgApiLibrary;
    }

    @Override
    public TmgShoutoutApi get() {
      // Read only by the shoutouts repository.
      return Preconditions.checkNotNull(tmgApiLibrary.shoutoutApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class BroadcastApiProvider implements Provider<TmgMetadataApi> {
    private final TmgApiLibrary tmgApiLibrary;

    BroadcastApiProvider(TmgApiLibrary tmgApiLibrary) {
      this.tmgApiLibrary = tmgApiLibrary;
    }

    @Override
    public TmgMetadataApi get() {
      // The accessor is broadcastApi() although the type is TmgMetadataApi, and only the metadata
      // repository reads it.
      return Preconditions.checkNotNull(tmgApiLibrary.broadcastApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RealtimeApiProvider implements Provider<TmgRealtimeApi> {
    private final TmgApiLibrary tmgApiLibrary;

    RealtimeApiProvider(TmgApiLibrary tmgApiLibrary) {
      this.tmgApiLibrary = tmgApiLibrary;
    }

    @Override
    public TmgRealtimeApi get() {
      // Shared by the level, metadata and video call repositories.
      return Preconditions.checkNotNull(tmgApiLibrary.realtimeApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class LevelsApiProvider implements Provider<TmgLevelsApi> {
    private final TmgApiLibrary tmgApiLibrary;

    LevelsApiProvider(TmgApiLibrary tmgApiLibrary) {
      this.tmgApiLibrary = tmgApiLibrary;
    }

    @Override
    public TmgLevelsApi get() {
      // Read only by the level repository.
      return Preconditions.checkNotNull(tmgApiLibrary.levelsApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class TmgRelationsApiProvider implements Provider<TmgRelationsApi> {
    private final TmgApiLibrary tmgApiLibrary;

    TmgRelationsApiProvider(TmgApiLibrary tmgApiLibrary) {
      this.tmgApiLibrary = tmgApiLibrary;
    }

    @Override
    public TmgRelationsApi get() {
      // Read only by the relations repository.
      return Preconditions.checkNotNull(tmgApiLibrary.tmgRelationsApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class TmgLeaderboardsApiProvider implements Provider<TmgLeaderboardsApi> {
    private final TmgApiLibrary tmgApiLibrary;

    TmgLeaderboardsApiProvider(TmgApiLibrary tmgApiLibrary) {
      this.tmgApiLibrary = tmgApiLibrary;
    }

    @Override
    public TmgLeaderboardsApi get() {
      // Read only by the leaderboards repository.
      return Preconditions.checkNotNull(tmgApiLibrary.tmgLeaderboardsApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class TmgTreasureDropApiProvider implements Provider<TmgTreasureDropApi> {
    private final TmgApiLibrary tmgApiLibrary;

    TmgTreasureDropApiProvider(TmgApiLibrary tmgApiLibrary) {
      this.tmgApiLibrary = tmgApiLibrary;
    }

    @Override
    public TmgTreasureDropApi get() {
      // Read only by the treasure drop repository.
      return Preconditions.checkNotNull(tmgApiLibrary.tmgTreasureDropApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PaymentsApiProvider implements Provider<TmgPaymentsApi> {
    private final TmgApiLibrary tmgApiLibrary;

    PaymentsApiProvider(TmgApiLibrary tmgApiLibrary) {
      this.tmgApiLibrary = tmgApiLibrary;
    }

    @Override
    public TmgPaymentsApi get() {
      // Read only by the payments repository.
      return Preconditions.checkNotNull(tmgApiLibrary.paymentsApi(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class VideoCallApiProvider implements Provider<TmgVideoCall> {
    private final TmgApiLibrary tmgApiLibrary;

    VideoCallApiProvider(TmgApiLibrary tmgApiLibrary) {
      this.tmgApiLibrary = tmgApiLibrary;
    }

    @Override
    public TmgVideoCall get() {
      // Read only by the video call repository. As with the other wrappers, a null result fails
      // only when that repository is first built.
      return Preconditions.checkNotNull(tmgApiLibrary.videoCallApi(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
