/*
 * Supplies the level catalog, per-user level profiles and levels realtime events by joining the
 * levels API, the levels config and the user's realtime channel. The catalog is built from the API
 * response plus the config's asset base url, written to a five-minute expiring cache and shared
 * between subscribers. A subscriber arriving while the cache holds a catalog gets that copy
 * instead of a new request. Realtime events and user profiles are both converted against a
 * catalog, so each goes through getCatalog.
 */
package io.wondrous.sns.data.levels

import com.google.gson.Gson

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.flowables.GroupedFlowable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

import io.wondrous.sns.api.tmg.levels.TmgLevelsApi
import io.wondrous.sns.api.tmg.levels.model.TmgLevelCatalogResponse
import io.wondrous.sns.api.tmg.levels.model.TmgUserLevelProfileResponse
import io.wondrous.sns.api.tmg.realtime.TmgRealtimeApi
import io.wondrous.sns.cache.ExpiringCache
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.LevelRepository
import io.wondrous.sns.data.messages.TmgLevelsStreamerLevelChangedMessage
import io.wondrous.sns.data.messages.TmgRealtimeMessage
import io.wondrous.sns.data.model.MessageType
import io.wondrous.sns.data.model.RealtimeMessage
import io.wondrous.sns.data.model.levels.LevelCatalog
import io.wondrous.sns.data.model.levels.UserLevelProfile
import io.wondrous.sns.data.tmg.converter.TmgConverter

import java.util.concurrent.TimeUnit

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class TmgLevelRepository @Inject internal constructor(
    internal val tmgConverter: TmgConverter,
    private val levelsApi: TmgLevelsApi,
    private val realtimeApi: TmgRealtimeApi,
    private val configRepo: ConfigRepository,
    private val gson: Gson,
    cacheFactory: ExpiringCache.Factory
) : LevelRepository {

    /**
     * Catalog entries expire five minutes (300000 ms) after being put; while one is present,
     * catalog skips the network.
     */
    private val levelsCache: ExpiringCache<LevelCatalog> = cacheFactory.create<LevelCatalog>(TimeUnit.MINUTES.toMillis(5L))

    // A missing asset base url is carried as a failed result
    private val configBaseUrl = configRepo.levelsConfig
        .map { if (it.assetBaseUrl == null) Result.failure(NullPointerException()) else Result.success(it.assetBaseUrl) }
        .distinctUntilChanged()

    /**
     * Turned into an Observable so it can be combined with the config stream below.
     */
    private val apiLevelCatalog = levelsApi.getLevelCatalog()
        .toObservable()

    /**
     * Emits a converted catalog once both the API response and a base url result have arrived, and
     * again whenever the config's url changes; a failed result hands the converter a null url.
     */
    private val remoteLevelCatalog: Observable<LevelCatalog> = Observable.combineLatest(apiLevelCatalog, configBaseUrl,
        BiFunction<TmgLevelCatalogResponse, Result<String?>, LevelCatalog> { catalog, result ->
            tmgConverter.convertLevelCatalog(catalog, if (result.isFailure) null else result.getOrNull())
        })
        .doOnNext {
            // Every emitted catalog, including ones rebuilt after a url change, is written to the
            // cache.
            levelsCache.put(it)
        }
        .share()

    // Serves the cached catalog while present, otherwise the remote one
    private val catalog: Observable<LevelCatalog> = Observable.defer {
        // The check runs at each subscription thanks to defer, so a subscriber after expiry falls
        // back to remote. The cached branch emits once and completes, while the remote one keeps
        // following config changes.
        if (levelsCache.isPresent)
            Observable.just(levelsCache.get())
        else
            remoteLevelCatalog
    }

    override fun getCatalog() = catalog

    /**
     * Parses each payload on the user's channel with Gson and keeps only messages whose
     * application is levels, grouped by message type.
     */
    override fun getUserEvents(userId: String): Flowable<RealtimeMessage> =
        realtimeApi.events("/general/user/$userId")
            .map { event -> gson.fromJson<TmgRealtimeMessage>(event.message, TmgRealtimeMessage::class.java) }
            .doOnNext(Consumer<TmgRealtimeMessage> { /* no-op */ })
            .filter { it.application == "levels" }
            .groupBy { it.type }
            .flatMap(Function<GroupedFlowable<MessageType, TmgRealtimeMessage>, Flowable<RealtimeMessage>> { byType ->
                when (byType.key) {
                    // Each streamer level change is paired with the latest catalog; a message
                    // arriving before any catalog has been emitted is dropped by withLatestFrom.
                    MessageType.LEVELS_STREAMER_LEVEL_CHANGED -> byType.withLatestFrom(
                        getCatalog().toFlowable(BackpressureStrategy.LATEST),
                        BiFunction<TmgRealtimeMessage, LevelCatalog, RealtimeMessage> { message, catalog ->
                            tmgConverter.convertLevelsRealtimeMessage(message as TmgLevelsStreamerLevelChangedMessage, catalog.streamer)
                        }
                    )
                    else -> {
                        // Other levels message types are consumed without output and only complete
                        // when their group completes.
                        byType.ignoreElements().toFlowable()
                    }
                }
            })

    /**
     * The profile waits for the catalog, whichever of the two answers first.
     */
    override fun getUserLevel(networkUserId: String): Observable<UserLevelProfile> =
        levelsApi.getUserLevel(networkUserId).toObservable()
            .zipWith(getCatalog(), BiFunction<TmgUserLevelProfileResponse, LevelCatalog, UserLevelProfile> { profileLevelResponse, levelCatalog ->
                tmgConverter.convertUserLevelProfile(profileLevelResponse, levelCatalog)
            })
}
