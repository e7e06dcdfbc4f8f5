/*
 * Starts and updates next-date games for a broadcast through the repository. Each request runs on
 * the transformer's completable schedulers, and its disposable is registered with the base view
 * model. Outcomes go to four LiveData fields; the success ones carry null, so observers react to
 * the event itself.
 */
package io.wondrous.sns.nextdate

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.meetme.util.androidx.lifecycle.toLiveData

import io.reactivex.Observable

import io.wondrous.sns.RxViewModel
import io.wondrous.sns.data.ConfigRepository
import io.wondrous.sns.data.NextDateRepository
import io.wondrous.sns.data.config.NextDateConfig
import io.wondrous.sns.data.rx.RxTransformer

import javax.inject.Inject

class NextDateViewModel @Inject constructor(
        private val configRepository: ConfigRepository,
        private val nextDateRepository: NextDateRepository,
        private val rxTransformer: RxTransformer
) : RxViewModel() {

    /**
     * Built from the live config stream when the view model is constructed, taking nextDateConfig
     * from each emission.
     */
    private val nextDateConfig: LiveData<NextDateConfig> = observeNextDateConfig().toLiveData()

    /**
     * postValue lets results arrive from whatever thread the completable finishes on; several
     * posts before the main thread runs may collapse into the last one.
     */
    val startFailure = MutableLiveData<Throwable>()
    val startSuccess = MutableLiveData<Void>()
    val updateFailure = MutableLiveData<Throwable>()
    val updateSuccess = MutableLiveData<Void>()

    private fun observeNextDateConfig(): Observable<NextDateConfig> {
        return configRepository.liveConfig
                .map { it.nextDateConfig }
    }

    fun startGame(broadcastId: String, withMic: Boolean, withCamera: Boolean, gender: String) {
        addDisposable(nextDateRepository.startGame(broadcastId, withMic, withCamera, gender)
                .compose(rxTransformer.completableSchedulers())
                .subscribe({ startSuccess.postValue(null) }, { startFailure.postValue(it) }))
    }

    /**
     * Same flow as startGame, but it reports through the update fields so observers can tell the
     * two requests apart.
     */
    fun updateGame(broadcastId: String, withMic: Boolean, withCamera: Boolean, gender: String) {
        addDisposable(nextDateRepository.updateGame(broadcastId, withMic, withCamera, gender)
                .compose(rxTransformer.completableSchedulers())
                .subscribe({ updateSuccess.postValue(null) }, { updateFailure.postValue(it) }))
    }
}
