/*
 * Builds the paged bonus history and a single display state for it. A BonusHistoryDataSource
 * factory backed by the repository feeds a LivePagedListBuilder. The factory's initial-load
 * listener posts network states into a private LiveData. contentState joins that network state
 * with the current paged list through CompositeLiveData, whose evaluate callback derives the state
 * from both. The network status decides first, and the list is inspected only after a successful
 * load.
 */
package io.wondrous.sns.bonus

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import io.wondrous.sns.NetworkState
import io.wondrous.sns.RxViewModel
import io.wondrous.sns.data.StreamerBonusRepository
import io.wondrous.sns.data.model.CompositeLiveData
import io.wondrous.sns.data.model.SnsStreamerBonusMonthData
import io.wondrous.sns.streamerbonus.BonusHistoryDataSource
import io.wondrous.sns.util.Mockable
import io.wondrous.sns.util.extensions.isNetworkException
import javax.inject.Inject

@Mockable
open class StreamerBonusHistoryViewModel
    @Inject constructor(streamerBonusRepository: StreamerBonusRepository): RxViewModel() {

    companion object {
        private const val PAGE_SIZE = 10
    }

    val pagedList: LiveData<PagedList<SnsStreamerBonusMonthData>>
    val contentState: LiveData<ContentState>

    private val dataSourceFactory: BonusHistoryDataSource.Factory
    init {
        dataSourceFactory = BonusHistoryDataSource.Factory(streamerBonusRepository)

        // Pages hold 10 items, the first load asks for 20, and prefetch starts within 10 items of
        // the end. With placeholders off, the list holds only loaded items.
        val builder = PagedList.Config.Builder()
        builder.setPageSize(PAGE_SIZE)
        builder.setInitialLoadSizeHint(PAGE_SIZE * 2)
        builder.setPrefetchDistance(PAGE_SIZE)
        builder.setEnablePlaceholders(false)

        val config = builder.build()
        pagedList = LivePagedListBuilder(dataSourceFactory, config).build()

        val initialLoadNetworkState = MutableLiveData<NetworkState>()
        // postValue accepts calls from any thread, so the listener may report from off the main
        // thread.
        dataSourceFactory.setInitialLoadListener { state -> initialLoadNetworkState.postValue(state) }

        val mediatorLiveData = object : CompositeLiveData.OnAnyChanged<ContentState> {
            override fun evaluate(): ContentState {
                return computeContentState(initialLoadNetworkState.value, pagedList.value)
            }
        }
        contentState = CompositeLiveData(mediatorLiveData).addSources(true, pagedList, initialLoadNetworkState)
    }

    // Invalidating the current data source makes the builder create a new one, whose initial load
    // reports fresh network states. Does nothing before the first list exists.
    fun invalidatePagedList() {
        pagedList.value?.dataSource?.invalidate()
    }

    // Example: a null status, meaning nothing reported yet, gives LOADING, and SUCCESS with an
    // empty list gives EMPTY_DATA.
    private fun computeContentState(state: NetworkState?, list: PagedList<SnsStreamerBonusMonthData>?): ContentState {
        return when (state?.status) {
            NetworkState.Status.LOADING -> ContentState.LOADING
            NetworkState.Status.CANCELED -> ContentState.NO_LOADING
            NetworkState.Status.FAILED -> toErrorState(state.error)
            NetworkState.Status.SUCCESS -> toDataState(list)
            else -> ContentState.LOADING
        }
    }

    private fun toErrorState(e: Throwable?): ContentState {
        return when {
            e?.isNetworkException() == true -> ContentState.ERROR_NO_CONNECTION
            else -> ContentState.ERROR
        }

    }

    private fun toDataState(list: PagedList<SnsStreamerBonusMonthData>?): ContentState {
        // SUCCESS can be evaluated before pagedList holds a value, so the state stays LOADING
        // until the list arrives.
        if (list == null) {
            return ContentState.LOADING
        }
        if (list.isEmpty()) {
            return ContentState.EMPTY_DATA
        }
        return ContentState.CONTENT
    }
}
