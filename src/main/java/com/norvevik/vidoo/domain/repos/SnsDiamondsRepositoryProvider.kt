/*
 * Fetches the diamond balance from TmgEconomyApi on demand and publishes it through LiveData,
 * without storing it anywhere.
 */
package com.norvevik.vidoo.domain.repos

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.wondrous.sns.api.tmg.economy.TmgEconomyApi
import io.wondrous.sns.api.tmg.economy.response.BalanceResponse
import javax.inject.Inject

class SnsDiamondsRepositoryProvider @Inject constructor(
        private val api: TmgEconomyApi,
        private val schedulerProvider: SchedulerProvider
) : SnsDiamondsRepository {

    private val diamondsState = MutableLiveData<Int>()

    /**
     * Starts the request at once, and the caller owns the returned Disposable; disposing it before
     * the response drops the update. Errors are only printed, so the last posted balance stays in
     * place.
     */
    override fun updateDiamonds(): Disposable {
        return getDiamondsFromServer().observeOn(schedulerProvider.getMainScheduler())
                .subscribe({ response -> diamondsState.postValue(response.balance) },
                        { error -> error.printStackTrace() })
    }

    override fun getDiamondsLiveData(): LiveData<Int> {
        return diamondsState
    }

    fun getDiamondsFromServer(): Single<BalanceResponse> {
        return api.getBalanceDiamonds()
    }
}
