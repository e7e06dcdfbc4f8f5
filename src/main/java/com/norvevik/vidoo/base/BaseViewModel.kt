/*
 * Base class for ViewModels that run RxJava streams while reporting a loading flag and failures
 * through LiveData. Each callApi overload wraps a stream: subscribing posts true to progress, and
 * an item, success or completion posts false. A failure is printed, clears progress, and is posted
 * to error. justSubscribe subscribes to the wrapped stream and keeps its Disposable in one shared
 * CompositeDisposable, which onCleared clears so subscriptions end with the ViewModel.
 */
package com.norvevik.vidoo.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action

abstract class BaseViewModel : ViewModel() {

    /**
     * Holds every subscription made through justSubscribe or addDisposable; clear() disposes them
     * but still accepts new ones afterwards.
     */
    private val disposables = CompositeDisposable()

    val error = MutableLiveData<Throwable>()

    val progress = MutableLiveData<Boolean>()

    protected fun showProgress() {
        // postValue lets these calls run on whatever thread the stream's callbacks use.
        progress.postValue(true)
    }


    protected fun hideProgress() {
        progress.postValue(false)
    }

    protected fun addDisposable(disposable: Disposable) = disposables.add(disposable)

    /**
     * The error callback here only prints, because callApi has already posted the failure to
     * error.
     */
    protected fun <T> justSubscribe(observable: Observable<T>) =
            callApi(observable).subscribe({ }, { it.printStackTrace() }).let { addDisposable(it) }

    protected fun clearDisposables() {
        disposables.clear()
    }

    protected fun <T> justSubscribe(single: Single<T>) =
            callApi(single).subscribe({ }, { it.printStackTrace() }).let { addDisposable(it) }

    /**
     * Progress is hidden before the error is posted, so observers never see an error while loading
     * still shows.
     */
    private fun handleError(e: Throwable) {
        e.printStackTrace()
        hideProgress()
        error.postValue(e)
    }

    protected fun <T> justSubscribe(single: Maybe<T>) =
            callApi(single).subscribe({ }, { it.printStackTrace() }).let { addDisposable(it) }

    protected fun justSubscribe(completable: Completable) =
            callApi(completable).subscribe({ }, { it.printStackTrace() }).let { addDisposable(it) }

    protected fun <T> callApi(observable: Observable<T>) = observable
            .doOnSubscribe {
                showProgress()
            }
            .doOnNext { hideProgress() }
            .doOnError {
                handleError(it)
            }
            .doOnComplete { hideProgress() }

    protected fun <T> callApi(observable: Single<T>) = observable
            .doOnSubscribe { showProgress() }
            .doOnSuccess { hideProgress() }
            .doOnError {
                handleError(it)
            }

    protected fun <T> callApi(observable: Maybe<T>) = observable
            .doOnSubscribe {
                showProgress()
            }
            .doOnSuccess {
                hideProgress()
            }.doOnComplete {
                hideProgress()
            }.doOnError {
                handleError(it)
            }

    protected fun callApi(completable: Completable) =
            completable.doOnSubscribe { _ -> showProgress() }
                    .doOnComplete(Action { hideProgress() })
                    .doOnError { handleError(it) }
                    .doOnComplete(Action { hideProgress() })

    override fun onCleared() {
        super.onCleared()
        clearDisposables()
    }
}
