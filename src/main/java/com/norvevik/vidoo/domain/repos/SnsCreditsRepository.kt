/*
 * Contract for a credit balance: a cached read, an observable value and a refresh.
 */
package com.norvevik.vidoo.domain.repos

import androidx.lifecycle.LiveData
import io.reactivex.Completable

interface SnsCreditsRepository {

    fun getCredits(): Long
    fun getCreditsLiveData(): LiveData<Long>
    fun fetchCredits(): Completable
}
