/*
 * Tracks a streamer's level for a broadcast and exposes its badge image and whether to show it.
 * Setting a user id starts two streams, both gated by the config flag: a one-off level lookup and
 * a realtime event feed. Successful lookups and level-changed events merge into one level, whose
 * small image URL becomes the badge. The badge shows only when levels are enabled and that URL is
 * non-blank. Nothing loads until setUserId or setUserDetails is called.
 */
package io.wondrous.sns.broadcast

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meetme.util.androidx.lifecycle.map
import com.meetme.util.androidx.lifecycle.switchMap
import com.meetme.util.androidx.lifecycle.toLiveData
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.LevelRepository
import io.wondrous.sns.data.model.CompositeLiveData
import io.wondrous.sns.data.model.DistinctMediatorLiveData
import io.wondrous.sns.data.model.RealtimeMessage
import io.wondrous.sns.data.model.SnsUserDetails
import io.wondrous.sns.data.model.levels.Level
import io.wondrous.sns.data.model.levels.UserLevel
import io.wondrous.sns.data.model.levels.realtime.LevelsStreamerLevelChangedMessage
import io.wondrous.sns.data.rx.Result
import javax.inject.Inject

class BroadcastLevelsViewModel @Inject constructor(
    private val levelRepository: LevelRepository,
    configRepository: ConfigRepository
) : ViewModel() {

    private val userIdTrigger = MutableLiveData<String>()
    /**
     * Shared so the lookup, realtime feed and badge visibility reuse one config subscription;
     * distinctUntilChanged keeps repeated equal flags from triggering work downstream.
     */
    private val streamerLevelEnabled = configRepository.levelsConfig.map { it.enabledForStreamer }.distinctUntilChanged()
        .subscribeOn(Schedulers.io()).share()

    private val streamerLevelResult: LiveData<Result<UserLevel>> = userIdTrigger.switchMap { userId ->
        streamerLevelEnabled.flatMap { isEnabled ->
            if (isEnabled) {
                // Responses without a streamer level are dropped rather than reported, and errors
                // become a failed Result instead of terminating the LiveData source.
                levelRepository.getUserLevel(userId)
                    .subscribeOn(Schedulers.io())
                    .filter { it.streamer != null }
                    .map { Result.success(it.streamer!!) }
                    .onErrorReturn { Result.fail(it) }
            } else {
                Observable.empty()
            }
        }.toLiveData()
    }

    /**
     * Each new user id replaces the previous subscription, and switchMap on the flag cancels the
     * event feed once levels are disabled.
     */
    private val levelsRealtime: LiveData<RealtimeMessage> =
        userIdTrigger.switchMap { userId ->
            streamerLevelEnabled.toFlowable(BackpressureStrategy.LATEST)
                .switchMap { isEnabled ->
                    if (isEnabled) {
                        // errors on the realtime stream simply end it
                        levelRepository.getUserEvents(userId).onErrorResumeNext(Flowable.empty())
                    } else {
                        Flowable.empty()
                    }
                }
                .subscribeOn(Schedulers.io())
                .toLiveData()
        }

    val onStreamerLevelChanged: LiveData<LevelsStreamerLevelChangedMessage> = DistinctMediatorLiveData<LevelsStreamerLevelChangedMessage>().apply {
        addSource(levelsRealtime) { realtimeMessage ->
            if (realtimeMessage is LevelsStreamerLevelChangedMessage) {
                // Messages without a new level are ignored, so a null level never reaches the
                // badge.
                realtimeMessage.newLevel?.let { setValue(realtimeMessage) }
            }
        }
    }

    private val streamerLevel = DistinctMediatorLiveData<Level>().apply {
        addSource(streamerLevelResult) { result ->
            if (result.isSuccess) setValue(result.data.currentLevel)
        }
        // Whichever source emits last sets the level, so a realtime change overrides a fetched
        // one.
        addSource(onStreamerLevelChanged) {
            it?.newLevel?.let { level -> setValue(level) }
        }
    }

    val currentStreamerLevelBadgeUrl: LiveData<String?> = streamerLevel.map { it.smallImageUrl }

    /**
     * A flag not yet emitted counts as disabled; for example, flag true with URL "" yields false.
     */
    val showStreamerLevelBadge: LiveData<Boolean> = CompositeLiveData.zip(
            true,
            streamerLevelEnabled.toLiveData(),
            currentStreamerLevelBadgeUrl) { isLevelsEnabled, badgeUrl ->
        isLevelsEnabled == true && !badgeUrl.isNullOrBlank()
    }

    fun setUserDetails(userDetails: SnsUserDetails?) {
        // Null details leave the current user id unchanged.
        userDetails?.let {
            val userId = it.tmgUserId
            setUserId(userId)
        }
    }

    fun setUserId(userId: String) {
        userIdTrigger.value = userId
    }

}
