/*
 * Loads the streamer bonus config, turns it into fill fractions for a diamonds bar and a
 * streamed-time bar, and publishes the result through LiveData. Each loadBonusConfigs call first
 * posts LOADING, then either CONTENT followed by the built configs, or one of two error states.
 * The history flag is read separately from the live config stream, and any error there ends that
 * stream without a value.
 */
package io.wondrous.sns.bonus

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.meetme.util.androidx.lifecycle.toLiveData
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.RxViewModel
import io.wondrous.sns.bonus.view.BonusView
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.StreamerBonusRepository
import io.wondrous.sns.data.model.SnsMilestone
import io.wondrous.sns.data.model.SnsStreamerBonusConfig
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.util.Mockable
import io.wondrous.sns.util.extensions.isNetworkException
import javax.inject.Inject

@Mockable
class StreamerBonusViewModel @Inject constructor(
    private val streamerBonusRepository: StreamerBonusRepository,
    private val configRepository: ConfigRepository,
    private val rxTransformer: RxTransformer
) : RxViewModel() {

    val bonusConfigs = MutableLiveData<StreamerBonusConfigs>()
    /**
     * Built during construction from the constructor-held configRepository; it maps each config
     * emission to its monthly history flag.
     */
    val streamerBonusHistoryEnabled : LiveData<Boolean> = createHistoryEnabledLiveData()
    val contentState = MutableLiveData<ContentState>()

    private fun createHistoryEnabledLiveData() : LiveData<Boolean> {
        return configRepository.liveConfig
                .map { it.isStreamerMonthlyBonusHistoryEnabled }
                .onErrorResumeNext(Observable.empty())
                .subscribeOn(Schedulers.io())
                .toLiveData()
    }

    fun loadBonusConfigs() {
        // Posted before subscribing, so observers see LOADING even when the repository answers
        // immediately.
        contentState.postValue(ContentState.LOADING)

        val disposable = streamerBonusRepository.streamerBonusConfig
                .map { buildConfigs(it) }
                .compose(rxTransformer.composeSingleSchedulers())
                .subscribe({
                    // CONTENT is posted before the data.
                    contentState.postValue(ContentState.CONTENT)
                    bonusConfigs.postValue(it)
                }) {
                    handleError(it)
                }

        addDisposable(disposable)
    }

    private fun handleError(throwable: Throwable?) {
        // A null throwable or any non-network failure falls through to the generic ERROR state.
        if (throwable != null && throwable.isNetworkException()) {
            contentState.postValue(ContentState.ERROR_NO_CONNECTION)
        } else {
            contentState.postValue(ContentState.ERROR)
        }
    }

    private fun buildConfigs(config: SnsStreamerBonusConfig) : StreamerBonusConfigs {
        val diamonds = calcProgress(config.diamondsReceived, config.diamondMilestones)
        val time = calcProgress(config.totalStreamed, config.timeMilestones)
        val progressData = BonusView.ProgressData(diamonds, time, config.bonusPercent)
        return StreamerBonusConfigs(config, progressData)
    }

    // Every milestone range takes an equal share of the bar; the range holding the value is filled proportionally.
    private fun calcProgress(value: Int, milestones: List<SnsMilestone>): Float {
        var result = 0f
        // Each milestone gets an equal share, e.g. 4 milestones give 0.25 each. With an empty list
        // the loop never runs and the result is 0.
        val singleRangePercent = 1f / milestones.size
        val values = milestones.map { it.value }
        var prevValue = 0

        values.forEach {
            if (value < it) {
                // Partial fill of the range holding value. Example: milestones [100, 200], value
                // 150: the first pass adds 0.5, then 0.5 * (150 - 100) / (200 - 100) = 0.25,
                // returning 0.75.
                result += (singleRangePercent * (value - prevValue)) / (it - prevValue)
                return result
            }

            result += singleRangePercent
            prevValue = it
        }

        // Reached only when value is at or above the last milestone, so the bar is full at 1.0.
        return result
    }

}
