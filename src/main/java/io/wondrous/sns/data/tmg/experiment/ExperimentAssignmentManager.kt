/*
 * Queues experiment assignments and sends each new one to the config API, logging an analytics
 * event when the call succeeds. recordExperimentAssignment puts the info in the pending store and
 * pushes it to a PublishSubject only when it was not already pending. observe skips infos already
 * in the recorded store and calls the API on the io scheduler with retries. On success it marks
 * the info recorded and logs it, and it drops the info from pending whether or not the call
 * worked. A PublishSubject keeps nothing for late subscribers, so observe must be subscribed
 * before assignments arrive. Each store is guarded by synchronizing on the store itself.
 */
package io.wondrous.sns.data.tmg.experiment

import com.meetme.util.android.BundleUtils
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.wondrous.sns.api.tmg.config.TmgConfigApi
import io.wondrous.sns.api.tmg.config.internal.TmgExperimentInfo
import io.wondrous.sns.api.tmg.config.request.TmgExperimentAssignmentRequest
import io.wondrous.sns.data.experiment.ExperimentInfo
import io.wondrous.sns.callbacks.AuthCallback2 as EventTracker
import io.wondrous.sns.callbacks.AuthResult2 as TrackingEvent
import io.wondrous.sns.util.RetryPolicies
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Singleton scope means every caller shares the same subject and the same pair of stores.
 */
@Singleton
class ExperimentAssignmentManager @Inject constructor(
    private val configApi: TmgConfigApi,
    private val pendingStore: ExperimentAssignmentStore<ExperimentInfo>,
    private val recordedStore: ExperimentAssignmentStore<ExperimentInfo>,
    private val logger: EventTracker
) {

    companion object {
        private const val KEY_EXPERIMENT = "experiment_name"
        private const val KEY_EXPERIMENT_PHASE = "experiment_phase"
        private const val KEY_EXPERIMENT_VARIANT = "experiment_variant"
        private const val KEY_OUT_OF_DATE = "out_of_date"

        private val EVENT_EXPERIMENT_ASSIGNED = object : TrackingEvent {
            override fun getEventName() = "Experiment Assigned"
        }
    }

    private val subject = PublishSubject.create<ExperimentInfo>()

    /**
     * Builds the analytics bundle from the locally known info; resultInfo is used only to spot a
     * phase mismatch with the server.
     */
    private fun trackExperimentAssigned(experimentInfo: ExperimentInfo, resultInfo: TmgExperimentInfo) {
        val bundle = BundleUtils.newBuilder().apply {
            putString(KEY_EXPERIMENT, experimentInfo.name)
            putString(KEY_EXPERIMENT_PHASE,
                    "${experimentInfo.name}: ${experimentInfo.phaseId}")
            putString(KEY_EXPERIMENT_VARIANT,
                    "${experimentInfo.name}: ${experimentInfo.variantId}")
            // Marks the event stale when the server's phase differs; for example, name "promo"
            // with local phase 3 and server phase 4 gives "promo: 3 != 4".
            if (experimentInfo.phaseId != resultInfo.phaseId) {
                putString(KEY_OUT_OF_DATE,
                        "${experimentInfo.name}: ${experimentInfo.phaseId} != ${resultInfo.phaseId}")
            }
        }.build()
        logger.logEvent(EVENT_EXPERIMENT_ASSIGNED, bundle)
    }

    /**
     * One policy instance is reused by every API call made in observe.
     */
    private val retryPolicy =
            RetryPolicies.withRetryCount(2)
                    .constantDelay(1L, TimeUnit.SECONDS)
                    .build()

    // Records each newly seen assignment with the config API; pending entries are cleared once the call ends.
    fun observe(): Observable<Pair<ExperimentInfo, TmgExperimentInfo>> =
            subject.filter { synchronized(recordedStore) { !recordedStore.contains(it) } }
                    .flatMapSingle { info ->
                        configApi.recordExperimentAssignment(info.name, TmgExperimentAssignmentRequest(info.phaseId, info.variantId))
                                .subscribeOn(Schedulers.io())
                                .retryWhen(retryPolicy)
                                .doOnSuccess { synchronized(recordedStore) { recordedStore.add(info) } }
                                .doOnSuccess { trackExperimentAssigned(info, it) }
                                .doFinally { synchronized(pendingStore) { pendingStore.remove(info) } }
                                .map { info to it }
                                .onErrorResumeNext(Function<Throwable, SingleSource<out Pair<ExperimentInfo, TmgExperimentInfo>>> { error ->
                                    Single.error(RuntimeException("Error recording assignment for $info", error))
                                })
                    }

    /**
     * add returns false when the info is already pending, so repeats are dropped until the earlier
     * call finishes and removes it.
     */
    fun recordExperimentAssignment(info: ExperimentInfo) {
        if (synchronized(pendingStore) { pendingStore.add(info) }) {
            subject.onNext(info)
        }
    }
}
