package com.norvevik.vidoo.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.z
import f.b.D
import f.b.b_2
import f.b.d.a_2
import f.b.n
import f.b.u

/**
 * Progress and error are exposed to observers, and every subscription added here is disposed when
 * the view model is cleared.
 */
abstract class BaseViewModel : ViewModel() {

    private val disposables = f.b.b.a_2()

    val error = z<Throwable>()

    val progress = z<Boolean>()

    protected fun showProgress() {
        progress.postValue(true)
    }


    protected fun hideProgress() {
        progress.postValue(false)
    }

    protected fun addDisposable(disposable: f.b.b.b_2) = disposables.b(disposable)

    /**
     * Results are dropped; callApi has already routed failures to error and progress.
     */
    protected fun <T> justSubscribe(observable: u<T>) =
            callApi(observable).subscribe({ }, { it.printStackTrace() }).let { addDisposable(it) }

    protected fun clearDisposables() {
        disposables.a()
    }

    protected fun <T> justSubscribe(single: D<T>) =
            callApi(single).a({ }, { it.printStackTrace() }).let { addDisposable(it) }

    /**
     * Progress is hidden before the error is posted, so an observer reacting to the error never
     * sees progress still shown.
     */
    private fun handleError(e: Throwable) {
        e.printStackTrace()
        hideProgress()
        error.postValue(e)
    }

    protected fun <T> justSubscribe(single: n<T>) =
            callApi(single).a({ }, { it.printStackTrace() }).let { addDisposable(it) }

    protected fun justSubscribe(completable: b_2) =
            callApi(completable).a({ }, { it.printStackTrace() }).let { addDisposable(it) }

    protected fun <T> callApi(observable: u<T>) = observable
            .doOnSubscribe {
                showProgress()
            }
            .doOnNext { hideProgress() }
            .doOnError {
                handleError(it)
            }
            .doOnComplete { hideProgress() }

    protected fun <T> callApi(observable: D<T>) = observable
            .b { showProgress() }
            .c { hideProgress() }
            .a {
                handleError(it)
            }

    protected fun <T> callApi(observable: n<T>) = observable
            .b {
                showProgress()
            }
            .c {
                hideProgress()
            }.a {
                handleError(it)
            }

    protected fun callApi(completable: b_2) =
            completable.b { _ -> showProgress() }
                    .b(a_2 { hideProgress() })
                    .a { handleError(it) }
                    .b(a_2 { hideProgress() })

    /**
     * Disposes every subscription added through addDisposable so none outlives this view model.
     */
    override fun onCleared() {
        super.onCleared()
        clearDisposables()
    }
}
