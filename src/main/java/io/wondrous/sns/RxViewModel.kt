/*
 * Base ViewModel that gathers Rx subscriptions and disposes them all when the ViewModel is
 * cleared.
 */
package io.wondrous.sns

import androidx.lifecycle.ViewModel

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class RxViewModel : ViewModel() {
    private val disposables = CompositeDisposable()

    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * The same, in the chained form subclasses use: `subscribe(...).addDisposable()`.
     */
    @JvmName("addChainedDisposable")
    protected fun Disposable.addDisposable() = addDisposable(this)

    /**
     * Runs once when the owner is gone; any subscription added after this is disposed at once, as
     * CompositeDisposable does once disposed.
     */
    override fun onCleared() {
        disposables.dispose()
    }
}
