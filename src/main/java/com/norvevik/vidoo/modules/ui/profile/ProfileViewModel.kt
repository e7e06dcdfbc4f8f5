/*
 * Supplies the profile screen with the current verified user, a stored credit count, and LiveData
 * for profile, diamonds and credits. loadProfileAndDiamonds fetches the user profile off the main
 * thread and posts it. When that fetch is subscribed, it also starts the diamond and credit
 * refreshes, whose results reach the screen through the repositories' LiveData.
 */
package com.norvevik.vidoo.modules.ui.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.firebase.auth.FirebaseUser
import com.norvevik.vidoo.base.BaseViewModel
import com.norvevik.vidoo.data.model.UserProfileModel
import com.norvevik.vidoo.domain.repos.SchedulerProvider
import com.norvevik.vidoo.domain.repos.SnsCreditsRepository
import com.norvevik.vidoo.domain.repos.SnsDiamondsRepository
import com.norvevik.vidoo.domain.repos.VidooAuthRepository
import javax.inject.Inject

class ProfileViewModel @Inject constructor(
    private val authRepository: VidooAuthRepository,
    private val snsCreditsRepository: SnsCreditsRepository,
    private val snsDiamondsRepository: SnsDiamondsRepository,
    private val schedulers: SchedulerProvider,
) : BaseViewModel() {

    /**
     * Filled only by loadProfileAndDiamonds through postValue, so it stays empty until the first
     * load succeeds.
     */
    val userProfile: MutableLiveData<UserProfileModel> = MutableLiveData()
    /**
     * Both streams come from the repositories at construction, so the updateDiamonds and
     * fetchCredits calls below surface here.
     */
    val diamondsLiveData: LiveData<Int> = snsDiamondsRepository.getDiamondsLiveData()
    val creditsLiveData: LiveData<Long> = snsCreditsRepository.getCreditsLiveData()

    fun getCredits(): Long {
        return snsCreditsRepository.getCredits()
    }

    fun getCurrentUser(): FirebaseUser? {
        // An unverified account yields null even if a Firebase user exists.
        return if (authRepository.isVerified()) {
            authRepository.getCurrentFirebaseUser()
        } else {
            null
        }
    }

    fun loadProfileAndDiamonds() {
        val disposable = authRepository.getUser()
            .observeOn(schedulers.getMainScheduler())
            .subscribeOn(schedulers.getIoScheduler())
            .doOnSubscribe {
                addDisposable(snsDiamondsRepository.updateDiamonds())
                val disposable = snsCreditsRepository
                    .fetchCredits()
                    .subscribe({
                    }, {
                        it.printStackTrace()
                    })
                addDisposable(disposable)
            }
            .doOnSuccess {
                // postValue stores the profile for the fragment's observer.
                this.userProfile.postValue(it)
            }
        justSubscribe(disposable)
    }
}
