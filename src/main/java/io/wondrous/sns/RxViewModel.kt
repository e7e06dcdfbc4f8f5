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
     * Subscriptions added here end with the ViewModel, so subclasses must not dispose them
     * elsewhere.
     */
    override fun onCleared() {
        disposables.dispose()
    }
}
