/*
 * Loads suggested battle tags from BattlesRepository and hands them to the UI through two LiveData
 * streams: tags carries a successful list and errors carries any failure. loadSuggestedTags passes
 * the repository Single to fetchTags. fetchTags wraps each outcome in a Result, so an error
 * arrives as a value instead of ending the stream, then attaches it to tagsSource as a source that
 * is used for only one result.
 */
package io.wondrous.sns.battles.tags

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import io.wondrous.sns.data.BattlesRepository
import io.wondrous.sns.data.model.battles.SnsTag
import io.wondrous.sns.data.rx.Result

import javax.inject.Inject

class BattlesTagViewModel @Inject constructor(
    private val mBattlesRepository: BattlesRepository
) : ViewModel() {

    private val tagsSource = MediatorLiveData<List<SnsTag>>()
    private val errorSource = MutableLiveData<Throwable>()

    val tags: LiveData<List<SnsTag>>
        get() = tagsSource
    val errors: LiveData<Throwable>
        get() = errorSource
    var selectedTag: SnsTag? = null

    fun loadSuggestedTags() {
        fetchTags(mBattlesRepository.suggestedTags)
    }

    private fun fetchTags(tags: Single<List<SnsTag>>) {
        // The request runs on the io scheduler and is delivered on the main thread, where LiveData
        // values can be set directly; it starts only once tags has an active observer.
        val source = LiveDataReactiveStreams.fromPublisher(
            tags.map { Result.success(it) }
                .onErrorReturn { Result.fail<List<SnsTag>>(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .toFlowable()
        )

        // Take only the first emitted result, then stop observing the source
        tagsSource.addSource(source, Observer<Result<List<SnsTag>>> {
            // Removing the source before handling the value means the mediator stops observing
            // each request after its single result.
            tagsSource.removeSource(source)
            val result = source.value
            if (result == null) {
                errorSource.value = NullPointerException("Did not receive any data")
            } else {
                if (result.isSuccess) {
                    tagsSource.value = result.data
                } else {
                    errorSource.value = result.error
                }
            }
        })
    }
}
