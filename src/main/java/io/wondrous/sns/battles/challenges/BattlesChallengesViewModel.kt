/*
 * Builds the battle challengers list by loading each challenger's mini profile and matching its
 * tag against a cached set of suggested tags, then posts the list or the error on the main thread.
 * Cancelling an incoming challenge, an outgoing challenge or matchmaking goes through the
 * repository and signals one-shot events on success. The accepting flag and the mini-profile
 * design flag come from repository streams exposed as LiveData. Work from setChallengers and the
 * cancel methods is held in one CompositeDisposable that is disposed when the ViewModel is
 * cleared.
 */
package io.wondrous.sns.battles.challenges

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meetme.utils.rxjava.plusAssign
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.api.parse.util.CompletableSubscriber
import io.wondrous.sns.data.BattlesRepository
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.exception.battles.InvalidBattleChallengeException
import io.wondrous.sns.data.model.SnsMiniProfile
import io.wondrous.sns.data.model.battles.BattleChallengerProfile
import io.wondrous.sns.data.model.battles.SnsTag
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.util.SingleLiveEvent
import javax.inject.Inject

class BattlesChallengesViewModel @Inject constructor(
        private val profileRepository: ProfileRepository,
        private val battlesRepository: BattlesRepository,
        configRepository: ConfigRepository,
        private val transFormer: RxTransformer
) : ViewModel() {

    /**
     * Replaced as a whole each time setChallengers succeeds, and never appended to.
     */
    private val _challengers = MutableLiveData<List<BattleChallengerProfile>>()
    val challengers: LiveData<List<BattleChallengerProfile>> get() = _challengers

    /**
     * Exposes only the acceptingChallenges flag of the user's settings. fromPublisher subscribes
     * only while this LiveData has active observers, so no value arrives until something observes
     * it.
     */
    private val accepting: LiveData<Boolean> = LiveDataReactiveStreams
            .fromPublisher(battlesRepository.getUserSettings(null)
                    .map { settings -> settings.acceptingChallenges }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .toFlowable()
            )

    /**
     * Fired only when cancelChallenge succeeds.
     */
    private val _cancelEvent = SingleLiveEvent<Void>()
    val cancelEvent: LiveData<Void> get() = _cancelEvent

    /**
     * Shared by cancelOutgoingChallenge and cancelMatchMaking, so observers cannot tell which of
     * the two succeeded.
     */
    private val _outgoingCancelEvent = SingleLiveEvent<Void>()

    val outgoingCancelEvent: LiveData<Void> get() = _outgoingCancelEvent
    /**
     * Set by setChallengers when building the list fails.
     */
    val error = MutableLiveData<Throwable>()

    private val disposable = CompositeDisposable()

    // Ids of challenges the server reported as no longer valid when cancelling
    val invalidChallengeIds = ArrayList<String>()

    /**
     * LATEST keeps only the newest config flag if the main thread falls behind the config stream.
     */
    val showNewMiniProfile: LiveData<Boolean> = LiveDataReactiveStreams.fromPublisher(
            configRepository.liveConfig
                    .map { it.isMiniProfileNewDesignEnabled }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .toFlowable(BackpressureStrategy.LATEST)
    )

    /**
     * Disposing here stops pending loads and cancels, so their callbacks cannot set LiveData after
     * the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        disposable.dispose()
    }

    private fun loadMiniProfile(userId: String) =
            profileRepository.getMiniProfileFromNetworkUserId(userId, null)

    /**
     * cache() runs the tag request once, on first use, and shares the result with every resolveTag
     * call. A failed request becomes an empty map, so each tag falls back to a bare SnsTag. If two
     * tags share a name, associateBy keeps the last one.
     */
    private val suggestedTags: Single<Map<String, SnsTag>> = battlesRepository.getSuggestedTags()
            .map { it.associateBy(SnsTag::name) }
            .subscribeOn(Schedulers.io())
            .onErrorReturnItem(mapOf())
            .cache()

    // Falls back to a bare tag when it is not among the suggested ones or loading them failed
    private fun resolveTag(tagName: String): Single<SnsTag> = suggestedTags
            .map {
                it[tagName] ?: SnsTag(tagName)
            }
            .onErrorReturn { SnsTag(tagName) }


    /**
     * flatMapSingle loads challengers concurrently, so the list is in completion order, not input
     * order. Extras A and B can come out as [B, A]. One failed profile load fails the whole list
     * and only error is set. An empty input publishes an empty list.
     */
    fun setChallengers(battleChallengers: List<BattlesChallengesExtra>) {
        disposable += Flowable.fromIterable(battleChallengers)
                .flatMapSingle { extra ->
                    Single.zip(
                            loadMiniProfile(extra.userId),
                            resolveTag(extra.tag),
                            BiFunction<SnsMiniProfile, SnsTag, BattleChallengerProfile> {
                                snsMiniProfile: SnsMiniProfile, snsTag: SnsTag ->
                                BattleChallengerProfile(
                                        snsMiniProfile,
                                        extra.challengeId,
                                        snsTag,
                                        extra.wins
                                )
                            }
                    )
                }
                .toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(BiConsumer { t1, t2 ->
                    if (t2 != null) {
                        error.value = t2
                    } else {
                        _challengers.value = t1
                    }
                })
    }

    /**
     * Only InvalidBattleChallengeException records the id, and any other failure is ignored.
     * Repeated calls with the same id can add it more than once.
     */
    fun cancelChallenge(challengeId: String) {
        disposable += battlesRepository.cancelBattleChallenge(challengeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _cancelEvent.call() }, {
                    if (it is InvalidBattleChallengeException) {
                        invalidChallengeIds += challengeId
                    }
                })
    }

    /**
     * Returns the same LiveData instance on every call.
     */
    fun acceptingChallengers() = accepting

    fun setAcceptingChallenges(acceptingChallengers: Boolean) {
        // The key string matches the acceptingChallenges field that accepting reads from the
        // settings.
        battlesRepository.setUserSetting("acceptingChallenges", acceptingChallengers)
                .compose(transFormer.completableSchedulers())
                .subscribe(CompletableSubscriber.create())
    }

    /**
     * Failures are dropped here, so no event is sent when the cancel fails.
     */
    fun cancelOutgoingChallenge(outgoingChallengeId: String) {
        // Uses the same repository call as cancelChallenge, but it signals outgoingCancelEvent and
        // never records invalid ids.
        disposable += battlesRepository.cancelBattleChallenge(outgoingChallengeId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _outgoingCancelEvent.call() }, { })
    }

    /**
     * Success reuses outgoingCancelEvent, and failures are dropped, as in cancelOutgoingChallenge.
     */
    fun cancelMatchMaking() {
        disposable += battlesRepository.cancelMatchMakingRequest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ _outgoingCancelEvent.call() }, { })
    }
}
