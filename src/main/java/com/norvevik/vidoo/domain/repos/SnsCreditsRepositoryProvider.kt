/*
 * Caches the user's "VCR" balance from TmgEconomyApi in preferences and mirrors it into LiveData.
 * fetchCredits is the only method here that writes both, and getCredits reads the cached copy.
 */
package com.norvevik.vidoo.domain.repos

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norvevik.vidoo.storage.VidooPreference
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import io.wondrous.sns.api.tmg.economy.TmgEconomyApi
import javax.inject.Inject

class SnsCreditsRepositoryProvider @Inject constructor(
        private val preference: VidooPreference,
        private val api: TmgEconomyApi
) : SnsCreditsRepository {

    /**
     * Empty until the first successful fetch, while getCredits already returns the stored value or
     * 0.
     */
    private val creditsState = MutableLiveData<Long>()

    override fun getCredits(): Long {
        return preference.getLong("user_credits_value", 0)
    }

    override fun getCreditsLiveData(): LiveData<Long> {
        return creditsState
    }

    fun setCredits(credits: Long?) {
        preference.put("user_credits_value", credits)
    }

    /**
     * Subscribes on the io scheduler. On success it stores the balance, posts it, then completes.
     * On failure doOnSuccess is skipped and the error reaches the caller.
     */
    override fun fetchCredits(): Completable {
        return api.getBalance("VCR")
                .doOnSuccess { response ->
                    setCredits(response.balance.toLong())
                    creditsState.postValue(response.balance.toLong())
                }
                .flatMapCompletable { Completable.complete() }
                .subscribeOn(Schedulers.io())
    }

    companion object {

    }
}
