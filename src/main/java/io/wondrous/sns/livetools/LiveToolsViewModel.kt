/*
 * Builds the live data that the streamer live tools screen observes: the live config, the current
 * streamer's profile, the enabled tools and the streamer's level. The profile comes from a chain
 * of steps. It resolves the current user, loads the mini profile, reads the levels config to pick
 * which profile sections to request, and then asks the metadata repository for the streamer
 * profile. toolsConfig and streamerLevel combine these sources. Both loading paths set errorFlag
 * to true on failure and then complete without emitting.
 */
package io.wondrous.sns.livetools

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meetme.util.androidx.lifecycle.toLiveData
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.MetadataRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.config.LiveConfig
import io.wondrous.sns.data.model.CompositeLiveData
import io.wondrous.sns.data.model.SnsStreamerToolsConfig
import io.wondrous.sns.data.model.StreamerProfileParams
import io.wondrous.sns.data.model.levels.UserLevel
import io.wondrous.sns.data.model.metadata.StreamerProfile
import io.wondrous.sns.data.model.userids.UserIds
import io.wondrous.sns.util.Mockable
import javax.inject.Inject

@Mockable
open class LiveToolsViewModel @Inject constructor(
    private val profileRepository: ProfileRepository,
    private val metadataRepository: MetadataRepository,
    private val configRepository: ConfigRepository
) : ViewModel() {

    val liveConfig: LiveData<LiveConfig> = loadLiveConfig()
    /**
     * The getter builds a new chain on each access, so this is the one profile stream that
     * toolsConfig and streamerLevel share. It subscribes once the live data becomes active.
     */
    val streamerProfile: LiveData<StreamerProfile> = LiveDataReactiveStreams.fromPublisher(streamerProfileFlowable)
    val errorFlag = MutableLiveData<Boolean>()

    val toolsConfig = MediatorLiveData<SnsStreamerToolsConfig>().apply {
        // Waits for the live config, then for the streamer profile, and emits the tools config once.
        addSource(liveConfig) { config ->
            removeSource(liveConfig)
            // A null config ends the chain, so toolsConfig never gets a value.
            if (config != null) {
                addSource(streamerProfile) { profile ->
                    removeSource(streamerProfile)
                    // A missing profile or missing counts count as zero diamonds. The monthly
                    // bonus shows only when it is enabled and the lifetime total reaches the
                    // minimum. For example, 900 against a minimum of 1000 hides it.
                    val diamonds = profile?.counts?.lifeTimeDiamonds ?: 0
                    value = SnsStreamerToolsConfig(
                            config.isBlockUsersListEnabled,
                            config.isStreamerMonthlyBonusEnabled && diamonds >= config.streamerMonthlyBonusMinDiamonds,
                            config.isStreamerBroadcastHistoryEnabled)
                }
            }
        }
    }

    /**
     * Lazy, so the levels config is subscribed only when this property is first read.
     */
    val streamerLevel: LiveData<UserLevel?> by lazy {
        val streamerLevelEnabled = configRepository.levelsConfig
            .map {
                it.enabledForStreamer
            }
            .onErrorReturn {
                // A failing levels config counts as levels disabled instead of ending the stream
                // with an error.
                false
            }
            .subscribeOn(Schedulers.io())
            .toLiveData()

        CompositeLiveData(object : CompositeLiveData.OnAnyChanged<UserLevel?> {
            // Re-evaluated whenever either source changes. The result stays null until the flag is
            // known to be true, and also while the profile or its level is missing.
            override fun evaluate() = when (streamerLevelEnabled.value) {
                true -> streamerProfile.value?.userLevel
                else -> null
            }
        }).addSources(
            streamerLevelEnabled,
            streamerProfile
        )
    }

    /**
     * Errors are reported through errorFlag and then swallowed, so on failure liveConfig never
     * emits.
     */
    private fun loadLiveConfig() = configRepository.liveConfig
        .doOnError { errorFlag.postValue(true) }
        .onErrorResumeNext(Observable.empty())
        .subscribeOn(Schedulers.io())
        .toLiveData()

    private val streamerProfileFlowable: Flowable<StreamerProfile>
        get() {
            return profileRepository.currentUser
                .flatMap { user ->
                    profileRepository.getMiniProfile(user.objectId, null) }
                        .map { it.userDetails }
                .flatMap { snsUserDetails ->
                    configRepository.levelsConfig
                        .map { levelsConfig ->
                            val includeParams: MutableList<StreamerProfileParams> = mutableListOf(
                                    StreamerProfileParams.TOP_FANS,
                                    StreamerProfileParams.BALANCE,
                                    StreamerProfileParams.COUNTERS)
                            // The level section is requested only when levels are enabled for
                            // streamers, so the profile's userLevel also depends on this config.
                            if (levelsConfig.enabledForStreamer) {
                                includeParams.add(StreamerProfileParams.LEVEL)
                            }
                            includeParams.map {
                                it.value
                            }
                        }
                        .singleOrError()
                        .flatMap { includeParams ->
                            val tmgUserId = UserIds.getTmgUserId(snsUserDetails.networkUserId,
                            snsUserDetails.socialNetwork.name())
                    // The profile is looked up by an id built from the network user id and the
                    // social network's name.
                    metadataRepository.getStreamerProfile(tmgUserId, includeParams) }
                }
                .doOnError { errorFlag.postValue(true) }
                .toFlowable()
                .onErrorResumeNext(Flowable.empty())
                .subscribeOn(Schedulers.io())
        }
}
