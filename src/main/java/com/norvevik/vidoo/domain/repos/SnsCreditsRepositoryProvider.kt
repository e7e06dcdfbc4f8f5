package com.norvevik.vidoo.domain.repos

import androidx.lifecycle.LiveData
import androidx.lifecycle.z
import com.norvevik.vidoo.storage.VidooPreference
import f.b.b_2
import io.wondrous.sns.api.tmg.economy.TmgEconomyApi
import javax.inject.Inject

class SnsCreditsRepositoryProvider @Inject constructor(
        private val preference: VidooPreference,
        private val api: TmgEconomyApi
) : SnsCreditsRepository {

    private val creditsState = z<Long>()

    override fun getCredits(): Long {
        // Returns 0 until a balance has been fetched and saved.
        return preference.getLong("user_credits_value", 0)
    }

    override fun getCreditsLiveData(): LiveData<Long> {
        return creditsState
    }

    fun setCredits(credits: Long?) {
        preference.put("user_credits_value", credits)
    }

    /**
     * Saves and posts the balance; any error is replaced by a completed result, so callers never
     * see a failure.
     */
    override fun fetchCredits(): b_2 {
        return api.getBalance("VCR")
                .c { response ->
                    setCredits(response.balance.toLong())
                    // postValue lets this run off the main thread; observers get it later on the
                    // main thread.
                    creditsState.postValue(response.balance.toLong())
                }
                .b { b_2.f() }
                .b(f.b.j.b_2.b())
    }

    companion object {

    }
}
