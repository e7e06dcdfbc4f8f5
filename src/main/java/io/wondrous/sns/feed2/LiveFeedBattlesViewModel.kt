/*
 * Supplies the battles feed to the fragment. A LivePagedListBuilder over the injected data-source
 * factory emits a new PagedList each time the source is invalidated; the map in createBattles
 * reports that cycle through invalidated. The empty flag is derived from each list, and errors
 * come straight from the factory. The current user is kept subscribed for the view model's
 * lifetime so that isCurrentUser can compare ids.
 */
package io.wondrous.sns.feed2

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import io.wondrous.sns.data.ProfileRepository
import io.wondrous.sns.data.model.SnsUser
import io.wondrous.sns.data.model.battles.SnsBattle

import javax.inject.Inject
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

class LiveFeedBattlesViewModel @Inject constructor(
        factory: SnsDataSourceLiveFeedBattles.Factory,
        profileRepository: ProfileRepository
) : ViewModel() {

    val error: LiveData<Throwable>

    val invalidated: LiveData<Boolean>
    private val mutableInvalidated = MutableLiveData<Boolean>()

    private val pagedListConfig: PagedList.Config
    private val currentUser: LiveData<SnsUser>
    private val currentUserObserver = Observer<SnsUser> { }

    val battles: LiveData<PagedList<SnsBattle>>
    val empty: LiveData<Boolean>

    init {
        val pagedListConfigBuilder = PagedList.Config.Builder()
        // Pages of 20 with an initial load of 20, and placeholders enabled, so unloaded positions
        // are counted in the list size.
        pagedListConfigBuilder.setPageSize(20)
        pagedListConfigBuilder.setEnablePlaceholders(true)
        pagedListConfigBuilder.setInitialLoadSizeHint(20)
        pagedListConfig = pagedListConfigBuilder.build()

        error = factory.liveError
        invalidated = mutableInvalidated

        // The current user is subscribed through fromPublisher, so currentUser.value stays null
        // until the repository emits.
        currentUser = LiveDataReactiveStreams.fromPublisher(profileRepository.getCurrentUser().subscribeOn(Schedulers.io()).toFlowable()
                .onErrorResumeNext(Flowable.empty()))
        // A LiveData made with fromPublisher subscribes only while it has an observer; this empty
        // observer keeps it active so value gets filled, and onCleared removes it.
        currentUser.observeForever(currentUserObserver)
        battles = createBattles(factory)
        empty = Transformations.map(battles) { it.isEmpty() }
    }

    /**
     * Returns null without effect when no list has been emitted yet.
     */
    fun invalidateBattles() = battles.value?.dataSource?.invalidate()

    override fun onCleared() {
        currentUser.removeObserver(currentUserObserver)
        super.onCleared()
    }

    fun isCurrentUser(userId: String): Boolean {
        // False while no user has arrived, and also when the repository failed, because errors are
        // replaced by an empty Flowable.
        return currentUser.value?.objectId == userId
    }

    private fun createBattles(factory: SnsDataSourceLiveFeedBattles.Factory): LiveData<PagedList<SnsBattle>> {
        return Transformations.map(
                LivePagedListBuilder(factory, pagedListConfig)
                        .setInitialLoadKey("0")
                        .build(),
                Function<PagedList<SnsBattle>, PagedList<SnsBattle>> {
                    // Each new list registers its own callback. For example, a refresh invalidates
                    // the source, invalidated becomes true, and the next list built sets it back
                    // to false.
                    it.dataSource.addInvalidatedCallback {
                        mutableInvalidated.setValue(true)
                    }
                    mutableInvalidated.setValue(false)
                    it
                }
        )
    }
}
