/*
 * Turns stored search history ids into profiles and loads single profiles from the profile
 * repository. Each request's success or failure is pushed into its own pair of LiveData fields for
 * the UI to observe.
 */
package io.wondrous.sns.streamersearch

import android.content.Context
import androidx.lifecycle.MutableLiveData
import io.wondrous.sns.RxViewModel
import io.wondrous.sns.data.SnsProfileRepository
import io.wondrous.sns.data.model.Profile
import io.wondrous.sns.data.rx.RxTransformer
import io.wondrous.sns.util.Mockable
import javax.inject.Inject

@Mockable
open class PreviousSearchResultsViewModel @Inject constructor(
    private val mSnsProfileRepository: SnsProfileRepository,
    private val rxTransformer: RxTransformer
) : RxViewModel() {

    /**
     * Set with the profiles for the stored ids, in whatever order the repository returns them.
     */
    val previousResults = MutableLiveData<List<Profile>>()
    val previousSearchResultsError = MutableLiveData<Throwable>()

    val profile = MutableLiveData<Profile>()
    val profileError = MutableLiveData<Throwable>()

    /**
     * The ids are read from preferences on every call, so calling this after addResult picks up
     * the new entry. Each call registers another subscription through addDisposable.
     */
    fun loadPreviousResults(context: Context?) {
        PreviousSearchResultsHelper.getIds(context)?.let {
            addDisposable(mSnsProfileRepository.getProfiles(it)
                .compose(rxTransformer.composeSingleSchedulers())
                .subscribe(previousResults::setValue, previousSearchResultsError::setValue)
            )
        }
    }

    fun loadProfile(userId: String) {
        // The Single is converted to a Flowable so that it can use the Flowable scheduler
        // transformer. The result is delivered through LiveData setValue, which must run on the
        // main thread.
        addDisposable(mSnsProfileRepository.getProfile(userId).toFlowable()
            .compose(rxTransformer.composeSchedulers())
            .subscribe(profile::setValue, profileError::setValue)
        )
    }
}
