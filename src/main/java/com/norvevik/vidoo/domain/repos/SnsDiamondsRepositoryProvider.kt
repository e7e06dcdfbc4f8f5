package com.norvevik.vidoo.domain.repos

import androidx.lifecycle.LiveData
import androidx.lifecycle.z
import f.b.D
import f.b.b.b_2
import io.wondrous.sns.api.tmg.economy.TmgEconomyApi
import io.wondrous.sns.api.tmg.economy.response.BalanceResponse
import javax.inject.Inject

class SnsDiamondsRepositoryProvider @Inject constructor(
        private val api: TmgEconomyApi,
        private val schedulerProvider: SchedulerProvider
) : SnsDiamondsRepository {

    /**
     * Holds no value until the first successful update.
     */
    private val diamondsState = z<Int>()

    /**
     * The result is posted on the main scheduler; a failed fetch is printed and the live data
     * keeps its last value.
     */
    override fun updateDiamonds(): b_2 {
        return getDiamondsFromServer().b(schedulerProvider.mainScheduler)
                .a({ response -> diamondsState.postValue(response.balance) },
                        { error -> error.printStackTrace() })
    }

    override fun getDiamondsLiveData(): LiveData<Int> {
        return diamondsState
    }

    fun getDiamondsFromServer(): D<BalanceResponse> {
        return api.balanceDiamonds
    }
}
