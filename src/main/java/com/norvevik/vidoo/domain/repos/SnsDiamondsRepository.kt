/*
 * Contract for an on-demand diamond balance: a refresh that returns its subscription, plus an
 * observable value.
 */
package com.norvevik.vidoo.domain.repos

import androidx.lifecycle.LiveData
import io.reactivex.disposables.Disposable

interface SnsDiamondsRepository {

    fun updateDiamonds(): Disposable
    fun getDiamondsLiveData(): LiveData<Int>
}
