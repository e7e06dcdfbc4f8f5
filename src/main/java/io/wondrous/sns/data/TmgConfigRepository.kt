/*
 * Serves feature configuration from one remote JSON config, fetched through TmgConfigApi,
 * converted by TmgConverter and kept in an expiring cache. Every remote-backed property subscribes
 * to remoteConfigContainer, which emits the cached container when present and otherwise joins the
 * shared network request. That request also sets the experiments to log on experimentCallbacks and
 * fills the cache. A background subscription to experiment assignments empties the cache when the
 * phase id changes, so the next read fetches again. Each remote-backed property replaces an error
 * with its default Tmg config, while broadcaster, chat, feed and feedback configs come straight
 * from the host app config.
 */
package io.wondrous.sns.data

import android.util.Log
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.api.tmg.config.TmgConfigApi
import io.wondrous.sns.callbacks.AuthCallback2
import io.wondrous.sns.cache.ExpiringCache
import io.wondrous.sns.data.config.BattlesConfig
import io.wondrous.sns.data.config.BroadcastChatConfig
import io.wondrous.sns.data.config.BroadcasterConfig
import io.wondrous.sns.data.config.CompositeConfigContainerCallbacks
import io.wondrous.sns.data.config.ConfigContainer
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
import io.wondrous.sns.data.tmg.converter.TmgConverter
import io.wondrous.sns.data.tmg.experiment.ExperimentAssignmentManager
import io.wondrous.sns.data.tmg.experiment.ExperimentConfigCallbacks
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

private const val TAG = "TmgConfigRepository"

/**
 * One instance per injection graph, so the cache, the shared request and the experiment
 * subscription are common to every consumer.
 */
@Singleton
class TmgConfigRepository @Inject internal constructor(
    private val tmgConverter: TmgConverter,
    experimentAssignmentManager: ExperimentAssignmentManager,
    configApi: TmgConfigApi,
    cacheFactory: ExpiringCache.Factory,
    appConfig: LegacyHostAppConfig,
    configContainerCallbacks: ConfigContainer.Callbacks,
    experimentCallbacks: ExperimentConfigCallbacks,
    logger: AuthCallback2
) : ConfigRepository {
    /**
     * Created with a lifetime of TimeUnit.MINUTES.toMillis(5), that is 300,000 ms. It is filled
     * only after a successful fetch and conversion, and emptied when the experiment phase changes.
     */
    private val configContainerCache: ExpiringCache<ConfigContainer> = cacheFactory.create(TimeUnit.MINUTES.toMillis(5))
    /**
     * Built once, on first use inside the conversion step, then attached to every converted
     * container. configContainerCallbacks is added before experimentCallbacks.
     */
    private val compositeConfigCallbacks: CompositeConfigContainerCallbacks by lazy {
        CompositeConfigContainerCallbacks()
            .add(configContainerCallbacks)
            .add(experimentCallbacks)
    }

    /**
     * share() makes subscribers that arrive while a fetch is in flight receive the result of that
     * one request. Once it has finished, the next subscriber that misses the cache starts a new
     * request.
     */
    private val remoteConfigContainerObservable = configApi.getConfigAsJson()
        .doOnError {
            // doOnError only observes. The error still flows on to each config property, where
            // onErrorReturn turns it into a default.
            logger.trackException(it)
            Log.e("TmgConfigRepository", "Remote config failed: $it")
            /*
             * In case the network request failed we need to reset experiments reporting list.
             */
            experimentCallbacks.experimentsToLog = null
        }.map {
            // Replaces the experiment list with the one from this response before the config
            // itself is converted; the error branch above sets it to null instead.
            experimentCallbacks.experimentsToLog = tmgConverter.convertExperiments(it.experimentsToLog)
            // Attaching the composite callbacks here is what first initializes the lazy
            // compositeConfigCallbacks.
            tmgConverter.convertJsonConfig(it).setCallbacks(compositeConfigCallbacks)
        }
        .doOnSuccess { configContainerCache.put(it) }
        .toObservable()
        .share()

    /**
     * defer makes the cache check run at each subscription rather than once at construction. A
     * read while the cache is present gets the stored container with no request, and a read after
     * the cache is cleared or no longer present triggers a fetch.
     */
    private val remoteConfigContainer = Observable.defer {
        if (configContainerCache.isPresent) {
            Observable.just(configContainerCache.get())
        } else {
            remoteConfigContainerObservable
        }
    }

    /**
     * The casts run at construction, so appConfig must implement each of these interfaces or
     * creating the repository throws ClassCastException. Observable.just emits that same instance
     * to every subscriber, with no request or cache involved.
     */
    override val broadcasterConfig = Observable.just(appConfig as BroadcasterConfig)
    override val broadcastChatConfig = Observable.just(appConfig as BroadcastChatConfig)
    override val feedConfig = Observable.just(appConfig as FeedConfig)
    override val feedbackConfig = Observable.just(appConfig as FeedbackConfig)
    override val legacyHostConfig = appConfig

    // Drops the cached config whenever the experiment phase changes
    private val experimentsDisposable: Disposable = experimentAssignmentManager
        .observe()
        .observeOn(Schedulers.io())
        .doOnError { logger.trackException(it) }
        .retry()
        .subscribe { (cachedAssignment, newAssignment) ->
            if (cachedAssignment.phaseId != newAssignment.phaseId) {
                // An assignment update within the same phase keeps the cached container.
                configContainerCache.clear()
            }
        }

    /**
     * Disposes the assignment subscription when this object is garbage collected.
     */
    protected fun finalize() {
        // Until this runs, the subscription set up above keeps receiving assignment updates on the
        // io scheduler, and retry() resubscribes after each error.
        experimentsDisposable.dispose()
    }

    /**
     * A custom getter, so every read builds a new chain on remoteConfigContainer. A failed fetch
     * or conversion emits TmgBattlesConfig() and completes instead of erroring.
     */
    override val battlesConfig: Observable<BattlesConfig>
        get() = remoteConfigContainer
            .map { tmgConverter.convertBattlesConfig(it) }
            .onErrorReturn { TmgBattlesConfig() }

    override val giftsConfig: Observable<GiftsConfig>
        get() = remoteConfigContainer
            .map { tmgConverter.convertGiftsConfig(it) }
            .onErrorReturn { TmgGiftsConfig() }

    override val incentivizedVideoConfig: Observable<IncentivizedVideoConfig>
        get() = remoteConfigContainer
            .map { tmgConverter.convertIncentivizedVideo(it) }
            .onErrorReturn { TmgIncentivizedVideoConfig() }

    override val leaderboardConfig: Observable<LeaderboardConfig>
        get() = remoteConfigContainer
            .map { tmgConverter.convertLeaderboardConfig(it) }
            .onErrorReturn { TmgLeaderboardConfig() }

    override val levelsConfig: Observable<LevelsConfig>
        get() = remoteConfigContainer
            .map { tmgConverter.convertLevelsConfig(it) }
            .onErrorReturn { TmgLevelsConfig() }

    override val liveConfig: Observable<LiveConfig>
        get() = remoteConfigContainer
            .map { tmgConverter.convertLiveConfig(it) }
            .onErrorReturn { TmgLiveConfig() }

    override val norvevikPromoConfig: Observable<NorvevikPromoConfig>
        get() = remoteConfigContainer
            .map { tmgConverter.convertNorvevikPromoConfig(it) }
            .onErrorReturn { TmgNorvevikPromoConfig() }

    /**
     * The fallback wraps an EmptyConfigContainer, so its values come from the experiment defaults
     * declared in TmgMagicMenuConfig.
     */
    override val magicMenuConfig: Observable<MagicMenuConfig>
        get() = remoteConfigContainer
            .map { tmgConverter.convertMagicMenuConfig(it) }
            .onErrorReturn { TmgMagicMenuConfig() }

    override val podcoinPromoConfig: Observable<PodcoinPromoConfig>
        get() = remoteConfigContainer
            .map { tmgConverter.convertPodcoinPromoConfig(it) }
            .onErrorReturn { TmgPodcoinPromoConfig() }

    override val streamerInterfaceConfig: Observable<StreamerInterfaceConfig>
        get() = remoteConfigContainer
            .map { tmgConverter.convertStreamerInterfaceConfig(it) }
            .onErrorReturn { TmgStreamerInterfaceConfig() }

    override val treasureDropConfig: Observable<TreasureDropConfig>
        get() = remoteConfigContainer
            .map { tmgConverter.convertTreasureDropConfig(it) }
            .onErrorReturn { TmgTreasureDropConfig() }

    override val unlockablesConfig: Observable<UnlockablesConfig>
        get() = remoteConfigContainer
            .map { tmgConverter.convertUnlockablesConfig(it) }
            .onErrorReturn { TmgUnlockablesConfig() }

    override val videoCallingConfig: Observable<VideoCallingConfig>
        get() = remoteConfigContainer
            .map { tmgConverter.convertVideoCallingConfig(it) }
            .onErrorReturn { TmgVideoCallingConfig() }

    override val videoConfig: Observable<VideoConfig>
        get() = remoteConfigContainer
            .map { tmgConverter.convertVideoConfig(it) }
            .onErrorReturn { TmgVideoConfig() }

    /**
     * Same pattern as the other remote-backed properties: convert the shared container, or emit
     * the default on any error.
     */
    override val viewersOverflowConfig: Observable<ViewersOverflowConfig>
        get() = remoteConfigContainer
            .map { tmgConverter.convertViewersOverflowConfig(it) }
            .onErrorReturn { TmgViewersOverflowConfig() }
}
